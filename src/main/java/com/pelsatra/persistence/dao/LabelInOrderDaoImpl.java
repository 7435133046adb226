/*
 * Reads label_in_order rows, either all orders bound for one warehouse or a single order found by
 * its order_name.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.LabelInOrder;

import java.util.List;

public class LabelInOrderDaoImpl extends ModelDao<LabelInOrder> {

    public LabelInOrderDaoImpl(SQLiteDatabase database) {
        super(database);
    }

    public List<LabelInOrder> findAllLabelInOrder(String warehouseName) {
        // The argument is compared with to_warehouse_code, so the stored code must be passed;
        // orders are sorted by status descending.
        return super.find("select * from label_in_order where to_warehouse_code = ? order by status desc", warehouseName);
    }

    public LabelInOrder getLabelInOrderByCode(String code) {
        return super.get("select * from label_in_order where order_name = ?", code);
    }
}
