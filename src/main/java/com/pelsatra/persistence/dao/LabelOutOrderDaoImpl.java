/*
 * Lists the label_out_order rows sent from one warehouse, matched on from_warehouse_name.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.LabelOutOrder;

import java.util.List;

public class LabelOutOrderDaoImpl extends ModelDao<LabelOutOrder> {

    public LabelOutOrderDaoImpl(SQLiteDatabase database) {
        super(database);
    }

    public List<LabelOutOrder> findLabelOutOrderList(String warehouseName) {
        // Newest orders first by create_time.
        return super.find("select * from label_out_order where from_warehouse_name = ? order by create_time desc",
                warehouseName);
    }
}
