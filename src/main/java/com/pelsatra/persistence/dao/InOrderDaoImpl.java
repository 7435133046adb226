/*
 * Queries inbound orders in in_order by order way, receiving warehouse, order class, order name,
 * local id or server order id. It also finds orders older than a given number of days and rolls an
 * order's operated quantity up from in_order_line. The list queries differ only in filter and
 * sort: either status first and then the newest local record, or the newest order creation time.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.InOrder;

import java.util.List;

/**
 * 入库单
 */
public class InOrderDaoImpl extends ModelDao<InOrder> {

    public InOrderDaoImpl(SQLiteDatabase database) {
        super(database);
    }

    /**
     * 按单据方式和收货仓库获取入库单, 按状态排序(新单, 处理中, 已完成), 同状态新单在前
     *
     * @param orderWay      单据方式 (0 按单, 1/4/5 按箱, 2 无箱)
     * @param warehouseName 收货仓库名称
     */
    public List<InOrder> findAllInOrder(String orderWay, String warehouseName) {
        // Two sort keys: status ascending first, then the local created time descending within
        // each status.
        return super.find("select * from in_order where order_way = ? and to_warehouse_name = ? order by status asc, created desc",
                orderWay, warehouseName);
    }

    /**
     * 同上, 只取该单据类别(TY / ZH)的入库单
     */
    public List<InOrder> findAllInOrder(String orderWay, String warehouseName, String orderClasses) {
        return super.find("select * from in_order where order_way = ? and to_warehouse_name = ? and order_classes = ? order by status asc, created desc",
                orderWay, warehouseName, orderClasses);
    }

    /**
     * 按单据方式和收货仓库获取入库单, 按单据创建时间排序, 新单在前
     */
    public List<InOrder> findAllInOrderStatusTime(String orderWay, String warehouseName) {
        // Sorts by create_time alone, so orders of every status are interleaved.
        return super.find("select * from in_order where order_way = ? and to_warehouse_name = ? order by create_time desc",
                orderWay, warehouseName);
    }

    /**
     * 同上, 只取该单据类别(TY / ZH)的入库单
     */
    public List<InOrder> findAllInOrderStatusTime(String orderWay, String warehouseName, String orderClasses) {
        return super.find("select * from in_order where order_way = ? and to_warehouse_name = ? and order_classes = ? order by create_time desc",
                orderWay, warehouseName, orderClasses);
    }

    /**
     * 不按收货仓库, 按单据方式和单据类别获取入库单
     */
    public List<InOrder> findAllInOrderNoHouseName(String orderWay, String orderClasses) {
        // The warehouse filter is dropped, so orders for every receiving warehouse are listed.
        return super.find("select * from in_order where order_way = ? and order_classes = ? order by status asc, created desc",
                orderWay, orderClasses);
    }

    /**
     * 根据单号获取入库单
     */
    public InOrder getInOrderByCode(String orderName) {
        // The query has no order by, so it does not decide which row comes first if an order name
        // repeats.
        return super.get("select * from in_order where order_name = ?", orderName);
    }

    /**
     * 根据箱的 in_order_id 获取入库单
     */
    public InOrder getInOrderById(String inOrderId) {
        // This is the local row id, the value that cases store in in_order_id.
        return super.get("select * from in_order where id = ?", inOrderId);
    }

    /**
     * 查询超时入库单
     *
     * @param days 天数, 例如 "3" 列出本地时间 3 天以前创建的单据
     */
    public List<InOrder> findOutLongTimeTsOrder(String days) {
        // The argument is built into an SQLite modifier, so "3" becomes "-3 day" and datetime
        // yields the local time now minus three days. The comparison is textual, so create_time
        // must be stored in the same year-month-day hour:minute:second form.
        return super.find("select * from in_order where create_time < datetime('now', 'localtime', ?)", "-" + days + " day");
    }

    /**
     * 将订单操作数更新为订单行操作数之和
     */
    public void updateInOrder(String inOrderId) {
        // The same placeholder is bound twice; this sums the in_order_line rows, so lines with 4
        // and 6 give 10, and an order with no lines gets a null sum that ifnull turns into 0.
        super.execute("update in_order set oper_qty = \n" +
                "ifnull((select sum(oper_qty) from in_order_line where in_order_line.in_order_id = ?),0) \n" +
                "where id = ?", new Object[]{inOrderId, inOrderId});
    }

    /**
     * 根据单据ID(服务端的 order_id)获取入库单
     */
    public InOrder getInOrderByOrderId(String orderId) {
        // order_id is the server's id, distinct from the local id used by getInOrderById.
        return super.get("select * from in_order where order_id = ?", orderId);
    }
}
