/*
 * Reads and deletes label_out_case rows: by warehouse for listing, by the outgoing order they are
 * bound to, or by name for a single case.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.LabelOutCase;

import java.util.List;

public class LabelOutCaseDaoImpl extends ModelDao<LabelOutCase> {

    public LabelOutCaseDaoImpl(SQLiteDatabase database) {
        super(database);
    }

    public List<LabelOutCase> findLabelOutCaseList(String warehouseName) {
        // Only rows with is_api '0' are listed, sorted by case_name descending.
        return super.find("select * from label_out_case where warehouse_name = ? and is_api = '0' order by case_name desc", warehouseName);
    }

    public List<LabelOutCase> findLabelOutCaseByOrderId(String orderId) {
        return super.find("select * from label_out_case where label_out_order_id = ? order by case_name", orderId);
    }

    public List<LabelOutCase> findLabelOutCaseListByUnBind(String warehouseName) {
        // Unbound cases are those with status '2' whose label_out_order_id is null or empty; both
        // forms are tested because either can mark a case with no order.
        return super.find("select * from label_out_case where warehouse_name = ? and status = '2' and (label_out_order_id is null or label_out_order_id = '') order by case_name desc", warehouseName);
    }

    public void deleteLabelUidByOrderId(String orderId) {
        // Removes every case bound to the order.
        super.execute("delete from label_out_case where label_out_order_id = ?", new Object[]{orderId});
    }

    public LabelOutCase getLabelOutCaseByCazeName(String warehouseName, String caseName) {
        // Finds a case by name in the warehouse, accepting only status '2'.
        return super.get("select * from label_out_case where warehouse_name = ? and case_name = ? and status = '2'", warehouseName, caseName);
    }

}
