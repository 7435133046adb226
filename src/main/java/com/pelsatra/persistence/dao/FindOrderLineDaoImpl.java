/*
 * Reads and deletes find_order_line rows for one find_order_id, filtering by sku_type 0 or 1 and
 * by oper_qty, and totals the sku_type 0 lines into a FindOrderVo.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.FindOrderLine;
import com.pelsatra.persistence.vo.FindOrderVo;

import java.util.List;

public class FindOrderLineDaoImpl extends ModelDao<FindOrderLine> {


    public FindOrderLineDaoImpl(SQLiteDatabase db) {
        super(db);
    }

    public List<FindOrderLine> findOrderLineByOrderIdAndType(String id){
        return super.find("select * from find_order_line where find_order_id = ? and sku_type = 0",id);
    }

    public List<FindOrderLine> findOrderLineByOrderId(String id){
        return super.find("select * from find_order_line where find_order_id = ? ",id);
    }


    public List<FindOrderLine> findOrderLineByOrderIdAndIsNotUpload(String id){
        return super.find("select * from find_order_line where find_order_id = ? and sku_type = 1",id);
    }

    public List<FindOrderLine> findOrderLineByOrderIdAndTypeAndOperQty(String id){
        return super.find("select * from find_order_line where find_order_id = ? and sku_type = 0 and oper_qty > 0",id);
    }

    public void deleteByOrderId(String id){
        super.execute("delete from find_order_line where find_order_id = ? ",new Object[]{id});
    }
    public FindOrderVo findOrderLineQtyAndOperQty(String findOrderId){
       // With find_order_id fixed, grouping by it gives at most one row: sum(oper_qty) as
       // all_oper_qty and sum(qty) as all_qty over the sku_type 0 lines. Lines (oper 2, qty 5) and
       // (oper 3, qty 5) give 5 and 10. If no line matches, no row comes back.
       return super.get(FindOrderVo.class,"select id,sum(oper_qty) as all_oper_qty,sum(qty) as all_qty from find_order_line where find_order_id = ? and sku_type = '0' group by find_order_id",findOrderId);
    }
}
