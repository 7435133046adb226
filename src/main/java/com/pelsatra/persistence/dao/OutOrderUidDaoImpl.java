/*
 * Reads and deletes rows of OUT_ORDER_UID. Each row is tied to an out order (OUT_ORDER_ID) and a
 * case (OUT_CASE_ID), and carries a barcode, qty, oper_qty, an optional epc and an is_upload flag.
 * Queries that return OutCaseLine group rows by barcode and add the sums all_qty and all_oper_qty,
 * while OutOrderUid queries return the rows as stored. Most filters split rows by whether they
 * have an epc and by is_upload '0', so each select has a delete that covers the same subset. Every
 * statement binds its arguments through ? placeholders, in the order they appear.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.meta.Sql;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.OutOrderUid;
import com.pelsatra.persistence.vo.OutCaseLine;
import com.pelsatra.persistence.vo.OutOrderUidsNum;

import java.util.List;

public class OutOrderUidDaoImpl extends ModelDao<OutOrderUid>{
	
	public OutOrderUidDaoImpl(SQLiteDatabase db) {
		super(db);
	}
	
	// 删除出库订单行
	public void deleteByOutOrderId(String orderId){
		// Removes every row of the order, whatever its case, epc or upload state;
		// deleteOutOrderUidByOrderId runs the same delete.
		super.execute("DELETE FROM OUT_ORDER_UID WHERE OUT_ORDER_ID = ?",new Object[]{orderId});
	}
	
	public List<OutCaseLine> findOutCaseLineByOutCaseId(String outCaseId){
		// Take a case holding barcode A twice (qty 2, oper_qty 1 and qty 3, oper_qty 3) and B once
		// (qty 1, oper_qty 0). This yields A with all_qty 5 and all_oper_qty 4, then B with 1 and
		// 0. The other columns of each group come from one of its rows, since SQLite allows bare
		// columns in an aggregate.
		return super.find(OutCaseLine.class,new Sql("SELECT *,sum(qty)as all_qty,sum(oper_qty)as all_oper_qty FROM OUT_ORDER_UID WHERE OUT_CASE_ID = ? GROUP BY BARCODE ORDER BY BARCODE ASC", outCaseId));
	}
	
	public List<OutCaseLine> findOutOrderUidByOutCaseId(String outCaseId){
		// Groups the same way as findOutCaseLineByOutCaseId but has no ORDER BY, so the order of
		// the rows is not fixed.
		return super.find(OutCaseLine.class,new Sql("SELECT * ,sum(qty)as all_qty,sum(oper_qty)as all_oper_qty FROM OUT_ORDER_UID WHERE OUT_CASE_ID = ? GROUP BY BARCODE", outCaseId));
	}
	
	public List<OutCaseLine> findOutOrderUidByOutCaseIdAndEpcNoNull(String outCaseId){
		// Sums only rows that have an epc and is_upload '0', which is the same subset
		// deleteOutOrderUids removes.
		return super.find(OutCaseLine.class,new Sql("select * ,sum(qty)as all_qty,sum(oper_qty)as all_oper_qty from out_order_uid where out_case_id = ? and is_upload = '0' and epc is not null group by barcode", outCaseId));
	}
	
	public List<OutCaseLine> findOutOrderUidAllByOutCaseIdAndEpcNoNull(String outCaseId){
		// Keeps uploaded rows too, matching the subset deleteOutOrderUidsUr removes.
		return super.find(OutCaseLine.class,new Sql("select * ,sum(qty)as all_qty,sum(oper_qty)as all_oper_qty from out_order_uid where out_case_id = ? and epc is not null group by barcode", outCaseId));
	}
	
	public void deleteOutOrderUids(String outCaseId){//删除箱内未上传且有EPC的数据
		super.execute("DELETE FROM OUT_ORDER_UID WHERE OUT_CASE_ID = ? AND IS_UPLOAD = '0' and epc is not null", new Object[]{outCaseId});
	}
	
	public void deleteOutOrderUidsUr(String outCaseId){//删除箱内有EPC的数据
		super.execute("DELETE FROM OUT_ORDER_UID WHERE OUT_CASE_ID = ? and epc is not null", new Object[]{outCaseId});
	}
	
	public List<OutOrderUid> findOutOrderUidsByOutCaseId(String outCaseId){
		// Runs the same query as findOutOrderUidsByOutCaseIdAndEpcNoNull.
		return super.find("select * from out_order_uid where out_case_id = ? and epc is not null", outCaseId);
	}
	
	public OutCaseLine findOutOrderUidByOutCaseIdAndBarcode(String outCaseId,String barcode){//根据出库单找到单个商品
		// Filtering on one barcode leaves at most one group; if nothing matches there is no group
		// to return.
		return super.get(OutCaseLine.class,new Sql("SELECT *,sum(qty)as all_qty,sum(oper_qty)as all_oper_qty FROM OUT_ORDER_UID WHERE OUT_CASE_ID = ? AND BARCODE = ? GROUP BY BARCODE", outCaseId, barcode));
	}
	
	public OutOrderUid getOutOrderUidByBarcode(String outCaseId,String barcode){//根据出库单找到单个商品
		// Matches only rows without an epc, within one case; getOutOrderUidByBarcodeAndEpcNull
		// does the same within an order.
		return super.get("SELECT * FROM OUT_ORDER_UID WHERE OUT_CASE_ID = ? AND BARCODE = ? and epc is null", outCaseId, barcode);
	}
	
	public OutOrderUid getOutOrderUidByBarcodeAndEpcNull(String outOrderId,String barcode){//根据出库单找到单个商品
		return super.get("SELECT * FROM OUT_ORDER_UID WHERE OUT_ORDER_ID = ? AND BARCODE = ? and epc is null", outOrderId, barcode);
	}
	
	public OutCaseLine findOutOrderUidOperQtyByOutCaseId(String outCaseId){//计算箱内总应发数与操作数
		// Grouping by the case id folds the whole case into one row, so the sums cover every
		// barcode in it; an empty case yields no group.
		return super.get(OutCaseLine.class,"select * ,sum(qty)as all_qty,sum(oper_qty)as all_oper_qty from out_order_uid where out_case_id = ? group by out_case_id", outCaseId);
	}
	
	public List<OutOrderUid> findOutOrderUidByOutCaseIdIsUpload(String outCaseId,String isUpload){
		return super.find("select * from out_order_uid where out_case_id = ? and is_upload = ?", outCaseId, isUpload);
	}
	
	public List<OutOrderUid> findOutOrderUidsByOutCaseIdAndEpcNoNull(String outCaseId){
		return super.find("select * from out_order_uid where out_case_id = ? and epc is not null", outCaseId);
	}
	
	public List<OutOrderUid> findOutOrderUidByOutOrderIdAndEpcNull(String outOrderId){
		return super.find("select * from out_order_uid where out_order_id = ? and epc is null order by modified DESC", outOrderId);
	}
	
	public OutOrderUidsNum getOutOrderUidNumByOrderId(String outOrderId){
		// Sums qty over every row of the order, with or without an epc; only id and all_qty are
		// selected.
		return super.get(OutOrderUidsNum.class,"select id,sum(qty)as all_qty from out_order_uid where out_order_id = ? group by out_order_id", outOrderId);
	}
	
	public List<OutOrderUid> findOutOrderUidByOutOrderIdAndEpcNoNull(String outOrderId){
		// Returns the newest rows first, by modified.
		return super.find("select * from out_order_uid where out_order_id = ? and epc is not null and is_upload = '0' order by modified DESC", outOrderId);
	}
	
	public List<OutOrderUid> findOutOrderUidByOrderIdAndIsUpload(String outOrderId){
		// Unlike findOutOrderUidByOutOrderIdAndEpcNoNull, this also includes rows without an epc.
		return super.find("select * from out_order_uid where out_order_id = ? and is_upload = '0'", outOrderId);
	}
	
	public List<OutOrderUid> findOutOrderUidByOutOrderId(String outOrderId){
		return super.find("select * from out_order_uid where out_order_id = ? and epc is not null", outOrderId);
	}
	
	public void deleteOutOrderUidByOrderId(String outOrderId){
		super.execute("delete from out_order_uid where out_order_id = ?", new Object[]{outOrderId});
	}
	
	public OutOrderUid getOutOrderUidByEpc(String outOrderId,String epc){
		return super.get("select * from out_order_uid where out_order_id = ? and epc = ?", outOrderId,epc);
	}
	
	public void deleteByOutCaseId(String outCaseId){
		super.execute("DELETE FROM out_order_uid WHERE OUT_CASE_ID = ?",new Object[]{outCaseId});
	}
	
	

	/**
	 * 箱内单码按条码合计, 带上订单行的款号(prod_code)
	 */
	public List<OutCaseLine> findOutOrderUidProdColorSizeByOutCaseId(String outCaseId){
		// The scalar subquery takes product_code from the out_order_line row with the same order
		// and barcode. With no such line, prod_code is null, and SQLite sorts nulls first in
		// ascending order.
		return super.find(OutCaseLine.class, "select u.*,sum(u.qty) as all_qty,sum(u.oper_qty) as all_oper_qty,"
				+ "(select l.product_code from out_order_line l where l.out_order_id = u.out_order_id and l.barcode = u.barcode) as prod_code "
				+ "from out_order_uid u where u.out_case_id = ? group by u.barcode order by prod_code asc, u.barcode asc", outCaseId);
	}

	/**
	 * 预装单内已操作但未上传的单码
	 */
	public List<OutOrderUid> findOutOrderUidByPreloadedIsUpload(String outOrderId){
		// The oper_qty > 0 condition drops rows that have not been operated on.
		return super.find("select * from out_order_uid where out_order_id = ? and is_upload = '0' and oper_qty > 0", outOrderId);
	}
}
