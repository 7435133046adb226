/*
 * Maps one FIND_ORDER_LINE row: a SKU line of a find order with qty, oper_qty, descriptive fields,
 * and a sku_type that FindOrderLineDaoImpl uses to split lines into type 0 and type 1 sets.
 * getShowBarcode is the only accessor that changes the data; every other accessor passes its field
 * through unchanged.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("FIND_ORDER_LINE")
public class FindOrderLine extends EntityBase {
    @Column("find_order_id")
    private String findOrderId;
    @Column("sku")
    private String sku;
    /**
     * findOrderLineQtyAndOperQty sums this field into all_qty and sums oper_qty into all_oper_qty.
     */
    @Column("qty")
    private int qty;
    @Column("prod_name")
    private String prodName;
    @Column("sku_color")
    private String skuColor;
    @Column("sku_size")
    private String skuSize;
    @Column("sku_url")
    private String skuUrl;
    /**
     * Held as a String. FindOrderLineDaoImpl compares it with 0 and 1, and the totals cover only
     * lines whose sku_type is 0.
     */
    @Column("sku_type")
    private String skuType;
    @Column("oper_qty")
    private int operQty;

    @Column("sku_multi")
    private String skuMulti;

    @Column("show_barcode")
    private String showBarcode;

    @Column("invertory_num")
    private String invertoryNum;

    public String getInvertoryNum() {
        return invertoryNum;
    }

    public void setInvertoryNum(String invertoryNum) {
        this.invertoryNum = invertoryNum;
    }

    public String getSkuMulti() {

        return skuMulti;
    }

    public void setSkuMulti(String skuMulti) {

        this.skuMulti = skuMulti;
    }

    public String getShowBarcode() {

        // Turns each two-character sequence of a backslash followed by n into a real newline, so a
        // stored "A\nB" with a literal backslash reads back as two lines; setShowBarcode stores
        // the text as given. showBarcode must be non-null here because replace is called on it.
        return showBarcode.replace("\\n", "\n");
    }

    public void setShowBarcode(String showBarcode) {

        this.showBarcode = showBarcode;
    }

    public String getFindOrderId() {
        return findOrderId;
    }

    public void setFindOrderId(String findOrderId) {
        this.findOrderId = findOrderId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getSkuColor() {
        return skuColor;
    }

    public void setSkuColor(String skuColor) {
        this.skuColor = skuColor;
    }

    public String getSkuSize() {
        return skuSize;
    }

    public void setSkuSize(String skuSize) {
        this.skuSize = skuSize;
    }

    public String getSkuUrl() {
        return skuUrl;
    }

    public void setSkuUrl(String skuUrl) {
        this.skuUrl = skuUrl;
    }

    public String getSkuType() {
        return skuType;
    }

    public void setSkuType(String skuType) {
        this.skuType = skuType;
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
