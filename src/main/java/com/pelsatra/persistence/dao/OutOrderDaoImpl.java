/*
 * Finds and updates out_order rows: single orders by name, custom field or status, per-shop lists
 * by type, status or age, and oper_qty set to 0 or summed from out_order_line.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.OutOrder;

import java.util.List;

/**
 * 出库单
 *
 */
public class OutOrderDaoImpl extends ModelDao<OutOrder> {
    public OutOrderDaoImpl(SQLiteDatabase database) {
        super(database);
    }

    public OutOrder getOutOrderByCode(String code) {
        // Matches order_name alone; the overload below also requires shop_name.
        return super.get("SELECT * FROM OUT_ORDER WHERE ORDER_NAME = ?", code);
    }

    public OutOrder getOutOrderByCodeByStye(String code, String type) {
        // Matches order_name together with order_type.
        return super.get("SELECT * FROM OUT_ORDER WHERE ORDER_NAME = ? and order_type = ?", code, type);
    }

    /**
     * 根据订单标识获取订单
     */
    public OutOrder getOutOrderByCustomFieldValue1(String customFieldValue1, String orderType) {
        return super.get("SELECT * FROM OUT_ORDER WHERE custom_field_value1 = ? and order_type = ?", customFieldValue1, orderType);
    }

    //根据订单号和状态查 订单
    public OutOrder getOutOrderByCodeStatus(String code, String status) {
        // Matching rows are ordered newest first by created.
        return super.get("SELECT * FROM OUT_ORDER WHERE ORDER_NAME = ? and status = ? order by created desc", code, status);
    }

    public OutOrder getOutOrderByCode(String shopName, String orderName) {
        return super.get("select * from out_order where shop_name = ? and order_name = ?", shopName, orderName);
    }

    public List<OutOrder> findOutOrders(String type, String shopCode) {
        // Orders of one type for the shop, newest first; the shopCode argument is compared with
        // shop_name.
        return super.find("select * from out_order where order_type = ? and shop_name = ? order by created desc", type, shopCode);
    }

	public List<OutOrder> findOutOrdersByStatus(String type, String shopCode, String status) {
        // Same list as above, limited to orders with the given status.
        return super.find("select * from out_order where order_type = ? and shop_name = ? and status= ? order by created desc",
                type, shopCode, status);
    }

    public List<OutOrder> findOutOrdersStatusTimeDesc(String type, String shopCode){
        // Each status test yields 1 or 0, so sorting them descending puts '新单' orders first, then
        // '处理中', then '已完成', then any other status, each group newest first.
        return super.find("SELECT * " +
                "FROM OUT_ORDER WHERE ORDER_TYPE = ? and shop_name = ? " +
                " ORDER BY status = '新单' desc,status = '处理中' desc,status='已完成' desc, CREATED DESC", type, shopCode);
    }

    /**
     * 将订单操作数清空
     */
    public void updateOutOrderByOrderId(String orderId) {
        // Sets only the order header count to 0; its lines keep their own oper_qty.
        super.execute("update out_order set oper_qty = 0 where id = ?", new Object[]{orderId});
    }

    /**
     * 查询超时出库
     */
    public List<OutOrder> findOutLongTimeTsOrder(String days) {
        // For example, days "3" becomes "-3 day", so the query lists
        // orders created more than 3 days before local now.
        return super.find("SELECT OUTO.*, OUTL.oper_qty  FROM OUT_ORDER OUTO LEFT JOIN (\n" +
                "select out_order_id, sum(oper_qty)as oper_qty  from OUT_ORDER_LINE GROUP BY out_order_id ) OUTL ON OUTO.ID = OUTL.OUT_ORDER_ID \n" +
                "where create_time  < datetime('now', 'localtime',?)", "-"+ days +" day");
    }

    /**
     * 将订单操作数更新为订单行操作数之和
     */
    public void updateOutOrder(String orderId) {
        // Sets the order count to the sum of its lines' oper_qty, e.g. lines with 2 and 3 give 5;
        // the id fills both placeholders, and an order with no lines gets 0 through ifnull.
        super.execute("update out_order set oper_qty = \n" +
                "ifnull((select sum(oper_qty) as out_order_line_num from out_order_line\n" +
                "where out_order_line.out_order_id = ?),0) \n" +
                "where id = ?",new Object[]{orderId,orderId});
    }

    /**
     * 查询某店铺最近 days 天内创建的单据, 新单在前
     */
    public List<OutOrder> findOutOrderByTime(String shopName, int days) {
        // days 7 is bound as "-7 day", so only orders created within the last seven days of local
        // time are listed.
        return super.find("select * from out_order where shop_name = ? and created > datetime('now', 'localtime', ?) order by created desc",
                shopName, "-" + days + " day");
    }
}
