/*
 * Maps one TS_ORDER_VERIFY_LINE row through the @Table and @Column annotations, linked to its
 * order only by ts_order_id. The class holds plain accessors and no logic.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

/**
 * One barcode counted when a stock-taking order is verified, kept apart from its order lines.
 */
@Table("TS_ORDER_VERIFY_LINE")
public class TsOrderVerifyLine extends EntityBase {
    @Column("ts_order_id")
    private String tsOrderId;

    @Column("sku_name")
    private String skuName;

    @Column("barcode")
    private String barcode;

    /**
     * qty and oper_qty are primitive ints, so a new object holds 0 in each until set.
     */
    @Column("qty")
    private int qty;

    @Column("oper_qty")
    private int operQty;

    public String getTsOrderId() {
        return tsOrderId;
    }

    public void setTsOrderId(String tsOrderId) {
        this.tsOrderId = tsOrderId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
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
