/*
 * Maps one OUT_ORDER_PRODUCT row through the @Table and @Column annotations, with plain accessors
 * and no checks.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

/**
 * Planned and operated quantity of one product of an outbound order; order_id holds the id of
 * the OUT_ORDER row.
 */
@Table("OUT_ORDER_PRODUCT")
public class OutOrderProduct extends EntityBase {
    @Column("order_id")
    private String orderId;

    /**
     * product_id, product_code and barcode are three separate text identifiers, and this class
     * keeps no link between them.
     */
    @Column("product_id")
    private String productId;

    @Column("product_code")
    private String productCode;

    @Column("barcode")
    private String barcode;

    /**
     * qty and oper_qty are primitive ints, so a new object holds 0 in each until set.
     */
    @Column("qty")
    private int qty;

    @Column("oper_qty")
    private int operQty;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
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
}
