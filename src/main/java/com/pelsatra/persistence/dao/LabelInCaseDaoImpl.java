/*
 * Lists and deletes the label_in_case rows that belong to one label_in_order, matched on
 * label_in_order_id.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.LabelInCase;

import java.util.List;

public class LabelInCaseDaoImpl extends ModelDao<LabelInCase> {

    public LabelInCaseDaoImpl(SQLiteDatabase database) {
        super(database);
    }

    public List<LabelInCase> findLabelInCaseByOrderId(String orderId) {
        // Cases come back sorted by case_name in descending order.
        return super.find("select * from label_in_case where label_in_order_id = ? order by case_name desc", orderId);
    }

    public void deleteLabelInCase(String orderId) {
        super.execute("delete from label_in_case where label_in_order_id = ?", new Object[]{orderId});
    }
}
