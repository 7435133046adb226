/*
 * Manages out_case rows for an outgoing order: deletes and lists them per order and sets a case's
 * oper_qty from the items that reference it in out_order_uid.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.OutCase;

import java.util.List;

/**
 * 出库箱码
 *
 */
public class OutCaseDaoImpl extends ModelDao<OutCase> {
    public OutCaseDaoImpl(SQLiteDatabase database) {
        super(database);
    }

	/**
	 * 根据订单ID删除出库箱码
	 */
	public void deleteByOutOrderId(String outOrderId) {
		// Removes every case of the order.
		super.execute("DELETE FROM OUT_CASE WHERE OUT_ORDER_ID = ?" , new Object[]{outOrderId});
	}

	/**
	 * 根据订单ID获取出库箱码
	 */
	public List<OutCase> findOutCaseByOutOrderId(String outOrderId) {
	    return super.find("SELECT * FROM OUT_CASE WHERE OUT_ORDER_ID = ?", outOrderId);
    }

    /**
     * 将箱记数和此箱内的操作数量变一样
     */
    public void updateOutOrder(String caseId) {
        // Sets the case count to the sum of oper_qty over its out_order_uid rows; the id is bound
        // to both placeholders, and ifnull turns the empty sum into 0, so a case with no items
        // gets 0 rather than null.
        super.execute("update out_case set oper_qty = \n" +
                "ifnull((select sum(oper_qty) as out_order_line_num from out_order_uid\n" +
                "where out_order_uid.out_case_id = ?),0)\n" +
                "where id = ?",new Object[]{caseId,caseId});
    }
}
