/*
 * Maps one FIND_ORDER row through the @Table and @Column annotations. The accessors only read and
 * write fields and check nothing.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

/**
 * Header of a downloaded find order; order_type 0 is new, 1 in progress and 2 completed, and
 * completed orders are left out of the warehouse list.
 */
@Table("FIND_ORDER")
public class FindOrder extends EntityBase {
    @Column("order_id")
    private String orderId;

    @Column("order_name")
    private String orderName;

    /**
     * Kept as text, so the states 0, 1 and 2 are matched as the strings "0", "1" and "2", not as
     * numbers.
     */
    @Column("order_type")
    private String orderType;

    /**
     * qty and oper_qty are primitive ints, so a new object holds 0 in each until set, never null.
     */
    @Column("qty")
    private int qty;

    @Column("oper_qty")
    private int operQty;

    @Column("warehouse_name")
    private String warehouseName;

    /**
     * The server's creation time, kept as the text it arrives in.
     */
    @Column("order_create")
    private String orderCreate;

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

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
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

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getOrderCreate() {
        return orderCreate;
    }

    public void setOrderCreate(String orderCreate) {
        this.orderCreate = orderCreate;
    }
}
