/*
 * Lists or deletes every find_order_uid row belonging to one find_order_id, each row mapped to a
 * FindOrderUid that carries a sku, an epc and an oper_qty.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.FindOrderUid;

import java.util.List;

public class FindOrderUidDaoImpl extends ModelDao<FindOrderUid> {


    public FindOrderUidDaoImpl(SQLiteDatabase db) {
        super(db);
    }

    public List<FindOrderUid> findOrderUidByOrderId(String id){
        return super.find("select * from find_order_uid where find_order_id = ?" , id);
    }

    public void deleteByOrderId(String id){
        super.execute("delete from find_order_uid where find_order_id = ?", new Object[]{id});
    }
}
