/*
 * Reads ts_order rows. It lists them by order_type, take_stock_type and warehouse, looks single
 * orders up by task or by order name, and runs an age query that attaches the summed line
 * quantities from ts_order_line.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.TsOrder;

import java.util.List;

/**
 * Data access for stock-take orders.
 */
public class TsOrderDaoImpl extends ModelDao<TsOrder> {

	public TsOrderDaoImpl(SQLiteDatabase db) {
		super(db);
	}


	public List<TsOrder> findAllTsOrderByShopCode(String wareHouseCode,String orderType) {		
		if (wareHouseCode!=null) {
			// A non-null warehouse also admits orders with no to_warehouse_name; arguments follow
			// placeholder order, orderType first.
			return super.find("select * from ts_order where order_type = ? and take_stock_type = 'TS_MONTH'"
					+ " and (to_warehouse_name = ? or to_warehouse_name is null) order by task_type asc,status asc,modified desc",orderType,wareHouseCode);		
		}
			// With a null warehouse, every TS_MONTH order of the type is listed.
			return super.find("select * from ts_order where order_type = ? and take_stock_type = 'TS_MONTH' order by task_type ,status asc,modified desc",orderType);		
	}
	
	public List<TsOrder> findAllTsOrderByDateShopCode(String wareHouseCode,String orderType) {		
		if (wareHouseCode!=null) {
			// Applies the same warehouse rule as findAllTsOrderByShopCode, but to TS_DATE orders,
			// sorted only by task_type.
			return super.find("select * from ts_order where order_type = ? and take_stock_type = 'TS_DATE' and (to_warehouse_name = ?"
					+ " or to_warehouse_name is null) order by task_type",orderType,wareHouseCode);		
		}
			return super.find("select * from ts_order where order_type = ? and take_stock_type = 'TS_DATE' order by task_type",orderType);		
	}
	
	public TsOrder getTakeStockByTask(String taskName){
		return super.get("select * from ts_order where task_name = ?",taskName);
	}
	
	public TsOrder getTakeStockByTaskId(String tsTaskOrderId){
		return super.get("select * from ts_order where task_id = ?",tsTaskOrderId);
	}

	public TsOrder getTsOrderByOrderName(String orderName,String taskName){
		// Requires both order_name and task_name; the one-argument overload matches order_name
		// alone.
		return super.get("select * from ts_order where order_name = ? and task_name = ?",orderName,taskName);
	}

	public List<TsOrder> findOutLongTimeTsOrder(String days) {
		// The left join adds the summed oper_qty of the lines, null for an order without lines.
		// days "30" filters create_time before 30 days ago.
		return super.find("SELECT TSO.*, TOL.oper_qty "
				+ " FROM TS_ORDER TSO LEFT JOIN (\n" + 
				"select ts_order_id, sum(oper_qty)as oper_qty  from TS_ORDER_LINE GROUP BY ts_order_id ) TOL ON TSO.ID = TOL.TS_ORDER_ID \n" + 
				"where create_time  < datetime('now', 'localtime',?) ","-"+days+" day");
	}

	/**
	 * 按仓库和单据类型获取盘点单, 新的在前
	 */
	public List<TsOrder> findTsOrderByWarehouseAndOrderType(String warehouseName, String orderType) {
		// Matches the warehouse exactly, so orders with no to_warehouse_name are left out, unlike
		// findAllTsOrderByShopCode.
		return super.find("select * from ts_order where to_warehouse_name = ? and order_type = ? order by created desc", warehouseName, orderType);
	}

	/**
	 * 根据单号获取盘点单, 不论任务
	 */
	public TsOrder getTsOrderByOrderName(String orderName) {
		return super.get("select * from ts_order where order_name = ?", orderName);
	}
}
