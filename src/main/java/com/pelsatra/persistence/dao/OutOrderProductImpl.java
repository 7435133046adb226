/*
 * Reads out_order_product rows of an outgoing order, either all at once or one page of 200 at a
 * time, and runs a delete keyed by order id.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.OutOrderProduct;

import java.util.List;

/**
 * 出库单商品信息
 *
 */
public class OutOrderProductImpl extends ModelDao<OutOrderProduct> {
    public OutOrderProductImpl(SQLiteDatabase database) {
        super(database);
    }

    public List<OutOrderProduct> findOutOrderProductByOutOrderId(String orderId){
        // Products of the order sorted by qty ascending.
        return super.find("SELECT * FROM OUT_ORDER_PRODUCT WHERE ORDER_ID = ? ORDER BY QTY ASC", orderId);
    }

    public List<OutOrderProduct> findOutOrderProdByOutOrderIdByLimit(int limit, String orderId){
        // The limit argument is the row offset of LIMIT ?,200 and is bound after orderId to match
        // the placeholder order; limit 200 returns rows 201 to 400, sorted by oper_qty descending,
        // then product_code.
        return super.find("select * from (select * from out_order_product where order_id = ? order by oper_qty desc,product_code asc) limit ?,200", orderId,limit);
    }
	/**
	 * 根据订单ID删除出库箱码
	 */
	public void deleteByOutOrderId(String outOrderId) {
		super.execute("DELETE FROM OUT_CASE WHERE OUT_ORDER_ID = ?" , new Object[]{outOrderId});
	}
}
