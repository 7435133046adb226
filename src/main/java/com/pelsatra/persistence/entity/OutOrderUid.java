/*
 * Holds one per-item record of an outgoing order as a bean annotated for table OUT_ORDER_UID,
 * identified by an epc value and carrying the device id, order and case ids, barcode and two int
 * counts. It repeats most of OutOrderLine's SKU columns under the same column names, and relates
 * to it only through shared id and barcode values, never through object references. A text
 * isUpload marker sits alongside and is set only by callers. Accessors pass values through, except
 * that the accessory category getter maps null to an empty string.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("OUT_ORDER_UID")
public class OutOrderUid extends EntityBase {
    @Column("device_id")
    private String deviceId;
    @Column("out_order_id")
    private String outOrderId;
    @Column("out_case_id")
    private String outCaseId;
    @Column("sku_name")
    private String skuName;
    /**
     * Per-item code; this class does not enforce that an epc appears only once per order.
     */
    @Column("epc")
    private String epc;
    @Column("barcode")
    private String barcode;
    @Column("qty")
    private int qty;
    @Column("oper_qty")
    private int operQty;
    @Column("multi_barcode_id")
    private String multiBarcodeId;
    /**
     * Upload state is kept as text rather than a boolean, and it reads null until the setter runs.
     */
    @Column("is_upload")
    private String isUpload;
    @Column("enable_unique_code")
    private String enableUniqueCode;
    @Column("multi_barcode_code")
    private String multiBarcodeCode;

    @Column("sku_is_acc")
    private int skuIsAcc;

    @Column("sku_acc_category")
    private String skuAccCategory;

    /**
     * Reads skuSuit, which is declared further down the class; a field's position in the source
     * does not matter to this accessor.
     */
    public int getSkuSuit() {
        return skuSuit;
    }

    public void setSkuSuit(int skuSuit) {
        this.skuSuit = skuSuit;
    }

    /**
     * An int column, so an unset value reads as 0, the same as in OutOrderLine.
     */
    @Column("sku_suit")
    private int skuSuit;



    public int getSkuIsAcc() {
        return skuIsAcc;
    }

    public void setSkuIsAcc(int skuIsAcc) {
        this.skuIsAcc = skuIsAcc;
    }

    public String getSkuAccCategory() {
        // Maps null to an empty string, as OutOrderLine does, so both entity kinds give callers a
        // non-null category.
        return skuAccCategory!=null?skuAccCategory:"";
    }

    public void setSkuAccCategory(String skuAccCategory) {
        this.skuAccCategory = skuAccCategory;
    }

    public String getMultiBarcodeCode() {
        return multiBarcodeCode;
    }

    public void setMultiBarcodeCode(String multiBarcodeCode) {
        this.multiBarcodeCode = multiBarcodeCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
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

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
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
     * Comes back null for a record whose marker was never set, so a string comparison should put
     * the literal first.
     */
    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public String getEnableUniqueCode() {
        return enableUniqueCode;
    }

    public void setEnableUniqueCode(String enableUniqueCode) {
        this.enableUniqueCode = enableUniqueCode;
    }

    /**
     * 条码的显示文本(条码, 款号, 颜色, 尺码等), 由 Config.showBarcodeInfo 拼成
     */
    @Column("show_barcode")
    private String showBarcode;

    /**
     * Comes back null when the display text was never set.
     */
    public String getShowBarcode() {
        return showBarcode;
    }

    public void setShowBarcode(String showBarcode) {
        this.showBarcode = showBarcode;
    }
}
