/*
 * Maps one LABEL_IN_ORDER row through the @Table and @Column annotations, with plain accessors.
 * Unlike LabelOutOrder, it carries a code as well as a name for the destination warehouse.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

/**
 * Header of a label inbound order; its cases and uids point at it through label_in_order_id.
 */
@Table("LABEL_IN_ORDER")
public class LabelInOrder extends EntityBase {
    /**
     * order_id is its own column, separate from whatever key EntityBase carries.
     */
    @Column("order_id")
    private String orderId;

    @Column("order_name")
    private String orderName;

    @Column("source_order_code")
    private String sourceOrderCode;

    @Column("to_warehouse_name")
    private String toWarehouseName;

    /**
     * The list of a warehouse is selected on this code.
     */
    @Column("to_warehouse_code")
    private String toWarehouseCode;

    @Column("from_warehouse_name")
    private String fromWarehouseName;

    /**
     * The time is kept as text, so any sort on this column compares strings, not instants.
     */
    @Column("create_time")
    private String createTime;

    /**
     * qty and oper_qty are primitive ints, so a new object holds 0 in each until set, never null.
     */
    @Column("qty")
    private int qty;

    @Column("oper_qty")
    private int operQty;

    /**
     * Status is text, and this class defines no set of allowed values for it.
     */
    @Column("status")
    private String status;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getSourceOrderCode() {
        return sourceOrderCode;
    }

    public void setSourceOrderCode(String sourceOrderCode) {
        this.sourceOrderCode = sourceOrderCode;
    }

    public String getToWarehouseName() {
        return toWarehouseName;
    }

    public void setToWarehouseName(String toWarehouseName) {
        this.toWarehouseName = toWarehouseName;
    }

    public String getToWarehouseCode() {
        return toWarehouseCode;
    }

    public void setToWarehouseCode(String toWarehouseCode) {
        this.toWarehouseCode = toWarehouseCode;
    }

    public String getFromWarehouseName() {
        return fromWarehouseName;
    }

    public void setFromWarehouseName(String fromWarehouseName) {
        this.fromWarehouseName = fromWarehouseName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getOperQty() {
        return operQty;
    }

    public void setOperQty(int operQty) {
        this.operQty = operQty;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
