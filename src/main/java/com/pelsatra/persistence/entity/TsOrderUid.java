/*
 * Holds one per-item record of an order as a bean annotated for table TS_ORDER_UID, identified by
 * an epc value. It is tied to an order through tsOrderId and to a case through tsCaseId. Besides
 * the barcode and SKU fields, it keeps the current qty, an oldQty and an int abnormal value, plus
 * text isUpload and isError markers. Fields are interleaved with accessors, and every accessor
 * passes its value through unchanged, so unset strings read as null and ints as 0.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("TS_ORDER_UID")
public class TsOrderUid extends EntityBase {
    @Column("device_id")
    private String deviceId;
    @Column("ts_order_id")
    private String tsOrderId;
    @Column("sku_name")
    private String skuName;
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
    @Column("is_upload")
    private String isUpload;

    /**
     * Comes back null when unset, whereas TsOrder's getter of the same name substitutes "0", so
     * code reading both must handle the difference.
     */
    public String getWarehouseOrShop() {
        return warehouseOrShop;
    }

    public void setWarehouseOrShop(String warehouseOrShop) {
        this.warehouseOrShop = warehouseOrShop;
    }

    @Column("warehouse_or_shop")
    private String warehouseOrShop;

    @Column("enable_unique_code")
    private String enableUniqueCode;

    /**
     * multiBarcode is a separate column from multiBarcodeId, and the two are set independently.
     */
    public String getMultiBarcode() {
        return multiBarcode;
    }

    public void setMultiBarcode(String multiBarcode) {
        this.multiBarcode = multiBarcode;
    }

    public String getTsCaseId() {
        return tsCaseId;
    }

    public void setTsCaseId(String tsCaseId) {
        this.tsCaseId = tsCaseId;
    }

    public String getIsError() {
        return isError;
    }

    public void setIsError(String isError) {
        this.isError = isError;
    }

    /**
     * This annotation applies to tsCaseId below; the blank line between them does not break the
     * pairing in Java.
     */
    @Column("ts_case_id")

    private String tsCaseId;

    @Column("multi_barcode")
    private String multiBarcode;

    @Column("is_error")
    private String isError;


    public int getOldQty() {
        return oldQty;
    }

    public void setOldQty(int oldQty) {
        this.oldQty = oldQty;
    }

    /**
     * Held apart from qty so both values live on one record; nothing here copies qty into it.
     */
    @Column("old_qty")
    private int oldQty;

    public int getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(int abnormal) {
        this.abnormal = abnormal;
    }

    /**
     * An int rather than a text marker like isError, so it reads 0 until set.
     */
    @Column("abnormal")
    private int abnormal;
    /**
     * Text kept apart from skuName and barcode; no accessor derives it from them.
     */
    @Column("product")
    private String product;
    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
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

    public String getTsOrderId() {
        return tsOrderId;
    }

    public void setTsOrderId(String tsOrderId) {
        this.tsOrderId = tsOrderId;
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
