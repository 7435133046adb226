/*
 * Holds one SKU line of an order as a bean annotated for table TS_ORDER_LINE, tied to its header
 * only through the tsOrderId value. Each line carries a barcode, a SKU name, two int counts and a
 * product code. Every accessor copies its value through unchanged.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("TS_ORDER_LINE")
public class TsOrderLine extends EntityBase {
    @Column("ts_order_id")
    private String tsOrderId;
    @Column("sku_name")
    private String skuName;
    @Column("barcode")
    private String barcode;
    /**
     * qty and operQty are separate ints starting at 0; nothing here compares them.
     */
    @Column("qty")
    private int qty;
    @Column("oper_qty")
    private int operQty;
    @Column("multi_barcode_id")
    private String multiBarcodeId;

    /**
     * Kept as text, as in the other order entities, and null until set.
     */
    @Column("enable_unique_code")
    private String enableUniqueCode;

    public String getEnableUniqueCode() {
        return enableUniqueCode;
    }

    public void setEnableUniqueCode(String enableUniqueCode) {
        this.enableUniqueCode = enableUniqueCode;
    }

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

    public String getMultiBarcodeId() {
        return multiBarcodeId;
    }

    public void setMultiBarcodeId(String multiBarcodeId) {
        this.multiBarcodeId = multiBarcodeId;
    }

    /**
     * 款号; 按款盘点时行按它归入款(TsCase 的 case_name)
     */
    @Column("product_code")
    private String productCode;

    /**
     * Comes back null when no product code was stored, which leaves such a line with nothing to
     * match a case name against.
     */
    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
