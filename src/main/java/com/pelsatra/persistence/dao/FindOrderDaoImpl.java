/*
 * Lists the find_order rows for one warehouse name, leaving out order_type 2, with the most
 * recently modified first.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.FindOrder;

import java.util.List;

public class FindOrderDaoImpl extends ModelDao<FindOrder> {


    public FindOrderDaoImpl(SQLiteDatabase db) {
        super(db);
    }


    public List<FindOrder> findOrderByWarehouseName(String warehouseName){
        // order_type != 2 also drops rows whose order_type is NULL, because such a comparison
        // yields NULL in SQLite.
        return super.find("select * from find_order where warehouse_name = ? and order_type != 2 order by modified desc",warehouseName);
    }
}
