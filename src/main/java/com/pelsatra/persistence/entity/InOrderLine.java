/*
 * Maps one row of the IN_ORDER_LINE table onto a plain bean that extends EntityBase, with each
 * private field bound by its @Column annotation to the column of that name. Callers fill a row
 * through the setters and read it back through the getters. Only getSkuAccCategory changes what it
 * returns, turning null into an empty string. Counts are ints, so an unset quantity reads as 0,
 * while every String column stays null until a setter assigns it.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("IN_ORDER_LINE")
public class InOrderLine extends EntityBase {
    /**
     * in_order_id and in_case_id are the same two columns that InOrderUid carries, so a line and
     * its unique-code rows can be matched on them.
     */
    @Column("in_order_id")
    private String inOrderId;
    @Column("in_case_id")
    private String inCaseId;
    @Column("sku_name")
    private String skuName;
    // 唯一码
    @Column("barcode")
    private String barcode;
    /**
     * qty, oper_qty and now_qty are three separate int counts with nothing here linking them. A
     * setter accepts any int, negative or larger than qty included, so a rule between them has to
     * be kept by the code that sets them.
     */
    @Column("qty")
    private int qty;
    // 已操作数量
    @Column("oper_qty")
    private int operQty;
    // 物流单中单品唯一码对应子件ID
    @Column("multi_barcode_id")
    private String multiBarcodeId;
    // 启用唯一码标识符
    @Column("enable_unique_code")
    private String enableUniqueCode;
    @Column("multi_barcode_code")
    private String multiBarcodeCode;
    @Column("sku_id")
    private String skuId;
    @Column("product_code")
    private String productCode;
    @Column("is_cancel")
    private String isCancel;
    @Column("now_qty")
    private int nowQty;
    //配件信息
    @Column("sku_acc_category")
    private String skuAccCategory;
    //配件标识符
    @Column("sku_is_acc")
    private int skuIsAcc;
    /**
     * sku_suit is an int like sku_is_acc, so a row that never sets it holds 0.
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
	 * Returns an empty string in place of a null category, so callers can compare or display the
	 * value without a null check. setSkuAccCategory still stores null as passed.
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

    public String getMultiBarcodeCode() {
        return multiBarcodeCode;
    }

    public void setMultiBarcodeCode(String multiBarcodeCode) {
        this.multiBarcodeCode = multiBarcodeCode;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getNowQty() {
        return nowQty;
    }

    public void setNowQty(int nowQty) {
        this.nowQty = nowQty;
    }

    /**
     * Prints the order id, case id, SKU name, barcode, qty, oper_qty, multi-barcode id and
     * unique-code flag. The SKU, product, cancel, accessory, suit, now_qty and display-text
     * columns are left out, so a field added to this class only shows in logs if it is also
     * appended here.
     */
    @Override
    public String toString() {
        return "InOrderLine{" +
                "inOrderId='" + inOrderId + '\'' +
                ", inCaseId='" + inCaseId + '\'' +
                ", skuName='" + skuName + '\'' +
                "InOrderUid" + barcode + '\'' +
                ", qty=" + qty +
                ", operQty=" + operQty +
                ", multiBarcodeId='" + multiBarcodeId + '\'' +
                ", enableUniqueCode='" + enableUniqueCode + '\'' +
                '}';
    }

    public String getEnableUniqueCode() {
        return enableUniqueCode;
    }

    public void setEnableUniqueCode(String enableUniqueCode) {
        this.enableUniqueCode = enableUniqueCode;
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
     * Returns the stored display text unchanged. It is null for a row whose setShowBarcode was
     * never called, because this getter supplies no default.
     */
    public String getShowBarcode() {
        return showBarcode;
    }

    public void setShowBarcode(String showBarcode) {
        this.showBarcode = showBarcode;
    }
}
