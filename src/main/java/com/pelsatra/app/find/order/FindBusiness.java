/*
 * Groups the find-order data access behind one object: the constructor builds three DAOs on the
 * same SQLiteDatabase, and each method forwards to one or more of them. Queries pass an order id
 * straight to the line or uid DAO and return their results unchanged. The write methods combine
 * steps in a fixed order: updateFindOrderLine(list, order) writes the order before its lines,
 * saveOrder saves orders before lines, and deleteFindOrder removes uid rows, then line rows, then
 * the order row.
 */
package com.pelsatra.app.find.order;

import android.database.sqlite.SQLiteDatabase;
import android.extend.util.business.BusinessBase;

import com.pelsatra.persistence.dao.FindOrderDaoImpl;
import com.pelsatra.persistence.dao.FindOrderLineDaoImpl;
import com.pelsatra.persistence.dao.FindOrderUidDaoImpl;
import com.pelsatra.persistence.entity.FindOrder;
import com.pelsatra.persistence.entity.FindOrderLine;
import com.pelsatra.persistence.entity.FindOrderUid;
import com.pelsatra.persistence.vo.FindOrderVo;

import java.util.List;

public class FindBusiness extends BusinessBase {

	FindOrderDaoImpl findOrderDao;
	FindOrderLineDaoImpl findOrderLineDao;
	FindOrderUidDaoImpl findOrderUidDao;

	/**
	 * All three DAOs are built on the same db instance that is handed to the base class, so every
	 * method here works against one database.
	 */
	public FindBusiness(SQLiteDatabase db) {
		super(db);
		findOrderDao = new FindOrderDaoImpl(db);
		findOrderLineDao = new FindOrderLineDaoImpl(db);
		findOrderUidDao = new FindOrderUidDaoImpl(db);
	}

	public List<FindOrder> findOrderByWarehouseName(String warehouseName) {
		return findOrderDao.findOrderByWarehouseName(warehouseName);
	}

	public List<FindOrderLine> findOrderLineByOrderIdAndType(String orderId) {
		return findOrderLineDao.findOrderLineByOrderIdAndType(orderId);
	}

	public List<FindOrderLine> findOrderLineByOrderId(String orderId) {
		return findOrderLineDao.findOrderLineByOrderId(orderId);
	}

	public List<FindOrderUid> findOrderUidByOrderId(String orderId) {
		return findOrderUidDao.findOrderUidByOrderId(orderId);
	}

	/**
	 * Writes the order header first, then the given lines; the fragment uses this after a
	 * successful upload, once the sent lines are moved to type 2 and the order to type 1.
	 */
	public void updateFindOrderLine(List<FindOrderLine> findOrderLineList, FindOrder findOrder) {
		findOrderDao.update(findOrder);
		findOrderLineDao.update(findOrderLineList);
	}

	public void updateFindOrderLine(FindOrderLine findOrderLine) {
		findOrderLineDao.update(findOrderLine);
	}

	public void saveOrder(List<FindOrderLine> findOrderLineList, List<FindOrder> findOrderList) {
		findOrderDao.saveOrUpdate(findOrderList);
		findOrderLineDao.saveOrUpdate(findOrderLineList);
	}

	public void updateFindOrder(FindOrder findOrder) {
		findOrderDao.update(findOrder);
	}

	/**
	 * Child rows are deleted by the order's id before the order row, so no uid or line row is left
	 * pointing at a removed order; findOrder must be non-null with its id set.
	 */
	public void deleteFindOrder(FindOrder findOrder) {
		findOrderUidDao.deleteByOrderId(findOrder.getId());
		findOrderLineDao.deleteByOrderId(findOrder.getId());
		findOrderDao.delete(findOrder);
	}

	public FindOrderVo findOrderLineQtyAndOperQty(String orderId) {
		return findOrderLineDao.findOrderLineQtyAndOperQty(orderId);
	}

	public List<FindOrderLine> findOrderLineByOrderIdAndIsNotUpload(String orderId) {
		return findOrderLineDao.findOrderLineByOrderIdAndIsNotUpload(orderId);
	}

	public List<FindOrderLine> findOrderLineByOrderIdAndTypeAndOperQty(String orderId) {
		return findOrderLineDao.findOrderLineByOrderIdAndTypeAndOperQty(orderId);
	}
}
