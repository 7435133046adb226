/*
 * Reads, deletes and updates the ts_order_line rows of one ts_order_id, optionally narrowed to a
 * barcode or a product_code.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.TsOrderLine;

import java.util.List;

public class TsOrderLineDaoImpl extends ModelDao<TsOrderLine>{

	public TsOrderLineDaoImpl(SQLiteDatabase db) {
		super(db);
	}

	public void deleteLine(String tsOrderId) {
		super.execute("delete from ts_order_line where ts_order_id = ?", new Object[]{tsOrderId});
	}

	public List<TsOrderLine> findTsOrderLin(String orderId) {
		return super.find("select * from ts_order_line where ts_order_id = ?",orderId); 
	}

	public TsOrderLine getTsOrderLineByBarcodeAndEpcNull(String orderId,String barcode) {
		// Matches on order id and barcode alone; no epc condition is applied.
		return super.get("select * from ts_order_line where ts_order_id = ? and barcode = ? ", orderId,barcode);
	}
	

	/**
	 * 一个款号的盘点单行; productCode 为 null 时取整单
	 */
	public List<TsOrderLine> findTsOrderLinesByOrderIdAndProduct(String orderId, String productCode) {
		// product_code = null would match no row in SQL, so a null productCode takes the separate
		// query without that filter.
		if (productCode == null) {
			return super.find("select * from ts_order_line where ts_order_id = ? order by barcode asc", orderId);
		}
		return super.find("select * from ts_order_line where ts_order_id = ? and product_code = ? order by barcode asc", orderId, productCode);
	}

	/**
	 * 将一个款号的盘点单行操作数置为0
	 */
	public void resetOperQtyByProduct(String orderId, String productCode) {
		// Sets oper_qty to 0 only on the given product's lines; qty and the lines of other
		// products stay as they are.
		super.execute("update ts_order_line set oper_qty = 0 where ts_order_id = ? and product_code = ?", new Object[]{orderId, productCode});
	}
}
