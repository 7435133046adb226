/*
 * Holds one IN_ORDER_UID row as a bean extending EntityBase, with each field bound by its @Column
 * annotation to the named column. It shares most columns with InOrderLine: the order and case ids,
 * barcode, qty and oper_qty, multi-barcode id, unique-code flag, SKU, product, cancel, accessory
 * and suit. It adds epc, is_error, is_upload and device_id. Getters and setters pass values
 * through unchanged, except that sku_acc_category reads back as "" when null. There is no now_qty
 * column and no toString here, so printing a row gives whatever EntityBase or Object provides.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("IN_ORDER_UID")
public class InOrderUid extends EntityBase {
    @Column("sku_name")
    private String skuName;
    @Column("in_order_id")
    private String inOrderId;
    @Column("in_case_id")
    private String inCaseId;
    /**
     * epc is a String with no format check, so setEpc stores any value as passed, null included.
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
    @Column("enable_unique_code")
    private String enableUniqueCode;
    /**
     * is_error and is_upload are Strings rather than booleans. Their getters return exactly the
     * text a caller wrote, or null when unset, and nothing maps them to true or false.
     */
    @Column("is_error")
    private String isError;
    @Column("is_upload")
    private String isUpload;
    /**
     * device_id is plain text stored as given; nothing here fills it in automatically.
     */
    @Column("device_id")
    private String deviceId;
    @Column("product_code")
    private String productCode;
    @Column("sku_id")
    private String skuId;
    @Column("is_cancel")
    private String isCancel;
    //配件信息
    @Column("sku_acc_category")
    private String skuAccCategory;
    //配件标识符
    @Column("sku_is_acc")
    private int skuIsAcc;
    /**
     * sku_suit and sku_is_acc are ints, so a row that never sets them reads 0 for both.
     */
    @Column("sku_suit")
    private int skuSuit;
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
	/**
	 * A null category comes back as "", e.g. a fresh row gives "" here while getSkuAccCategory on
	 * a row set to "X" returns "X".
	 */
	public String getSkuAccCategory() {
    	return skuAccCategory!=null ? skuAccCategory : "";
	}
	public void setSkuAccCategory(String skuAccCategory) {
		this.skuAccCategory = skuAccCategory;
	}
	 public String getIsCancel() {
        return isCancel;
    }
    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public String getIsError() {
        return isError;
    }

    public void setIsError(String isError) {
        this.isError = isError;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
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

    public String getInOrderId() {
        return inOrderId;
    }

    public void setInOrderId(String inOrderId) {
        this.inOrderId = inOrderId;
    }

    public String getInCaseId() {
        return inCaseId;
    }

    public void setInCaseId(String inCaseId) {
        this.inCaseId = inCaseId;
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
     * Returns the display text as stored, with no default, so it is null until setShowBarcode is
     * called.
     */
    public String getShowBarcode() {
        return showBarcode;
    }

    public void setShowBarcode(String showBarcode) {
        this.showBarcode = showBarcode;
    }
}
