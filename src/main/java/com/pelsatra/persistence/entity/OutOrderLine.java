/*
 * Holds one line of an outgoing order as a plain bean whose fields each carry a column annotation
 * for table OUT_ORDER_LINE, so an instance mirrors one row's columns. A line ties an order id and
 * a case id to one product and SKU, and keeps two separate int counts, qty and operQty. The
 * getters and setters pass values in and out unchanged. The one exception is the accessory
 * category getter, which turns null into an empty string. No setter validates its input, so
 * negative counts or null ids are stored as given.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("OUT_ORDER_LINE")
public class OutOrderLine extends EntityBase {
    @Column("out_order_id")
    private String outOrderId;
    @Column("out_case_id")
    private String outCaseId;
    @Column("product_id")
    private String productId;
    @Column("sku_id")
    private String skuId;
    /**
     * Primitive int, so a line that never went through the setter reads 0 rather than null.
     */
    @Column("sku_suit")
    private int skuSuit;
    @Column("product_code")
    private String productCode;
    @Column("sku_name")
    private String skuName;
    @Column("barcode")
    private String barcode;
    /**
     * qty and operQty are independent counters; nothing in this class compares or derives one from
     * the other, and both start at 0 on a new instance.
     */
    @Column("qty")
    private int qty;
    @Column("oper_qty")
    private int operQty;
    @Column("multi_barcode_id")
    private String multiBarcodeId;
    /**
     * Kept as a String rather than a boolean, so callers compare its text; it stays null until the
     * setter runs.
     */
    @Column("enable_unique_code")
    private String enableUniqueCode;
    @Column("multi_barcode_code")
    private String multiBarcodeCode;

    @Column("sku_is_acc")
    private int skuIsAcc;

    @Column("sku_acc_category")
    private String skuAccCategory;

    public int getSkuSuit() {
        return skuSuit;
    }

    public void setSkuSuit(int skuSuit) {
        this.skuSuit = skuSuit;
    }

    public int getSkuIsAcc() {
        return skuIsAcc;
    }

    public void setSkuIsAcc(int skuIsAcc) {
        this.skuIsAcc = skuIsAcc;
    }

    public String getSkuAccCategory() {
        // Gives callers an empty string instead of null, so they can compare or concatenate the
        // category without a null check; the field itself still holds null.
        return skuAccCategory!=null?skuAccCategory:"";
    }

    public void setSkuAccCategory(String skuAccCategory) {
        this.skuAccCategory = skuAccCategory;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getMultiBarcodeCode() {
        return multiBarcodeCode;
    }

    public void setMultiBarcodeCode(String multiBarcodeCode) {
        this.multiBarcodeCode = multiBarcodeCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getEnableUniqueCode() {
        return enableUniqueCode;
    }

    public void setEnableUniqueCode(String enableUniqueCode) {
        this.enableUniqueCode = enableUniqueCode;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }

    public String getOutCaseId() {
        return outCaseId;
    }

    public void setOutCaseId(String outCaseId) {
        this.outCaseId = outCaseId;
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
     * 条码的显示文本(条码, 款号, 颜色, 尺码等), 由 Config.showBarcodeInfo 拼成
     */
    @Column("show_barcode")
    private String showBarcode;

    /**
     * Passes the stored text through as is; unlike getSkuAccCategory, a missing value comes back
     * as null.
     */
    public String getShowBarcode() {
        return showBarcode;
    }

    public void setShowBarcode(String showBarcode) {
        this.showBarcode = showBarcode;
    }
}
