/*
 * Maps a row of DISPLAYU_ORDER_ROD, one display rod identified by its barcode within a display
 * document. It carries the parent order id, status, counts, and storage location columns for both
 * the rod and the document. Fields are bound to columns by @Column and read and written only
 * through getter and setter pairs, which hold no logic of their own.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

/**
 * 陈列单据道具实体类
 */
@Table("DISPLAYU_ORDER_ROD")
public class DisplayOrderRod extends EntityBase{
    /**
     * This is the parent document's id, stored apart from displayOrderId below; both are plain
     * Strings, and this class checks no link between them.
     */
    @Column("order_id")
    private String orderId;         //上级单据ID

    @Column("barcode_id")
    private String barcodeId;         //道具码ID

    @Column("barcode")
    private String barcode;           //道具码

    /**
     * Free text; this class checks for no allowed values.
     */
    @Column("status")
    private String status;            //单据状态

    @Column("display_order_name")
    private String displayOrderName;  //陈列单据名称

    @Column("display_order_id")
    private String displayOrderId;    //陈列单据ID

    /**
     * warehouse and type carry no comment here, and they match the columns of the same names on
     * DisplayOrder.
     */
    @Column("warehouse")
    private String warehouse;

    @Column("type")
    private String type;

    /**
     * The counts are primitive ints and so never null, unlike the String columns around them.
     */
    @Column("qty")
    private int qty;                  //总数量

    @Column("oper_qty")
    private int operQty;              //操作数量

    /**
     * locationId maps its own location_id column, while the document's location is kept in
     * display_order_location_id and display_order_location_name; nothing here keeps them equal.
     */
    @Column("location_id")
    private String locationId;        //储位ID

    @Column("display_order_location_name")
    private String displayOrderLocationName;        //单据储位名称

    @Column("display_order_location_id")
    private String displayOrderLocationId;        //单据储位Id

    /**
     * DisplayOrderLine uses the same column name, display_old_bracode, and maps it to a field of
     * the same name.
     */
    @Column("display_old_bracode")
    private String displayOldBracode;

    public String getDisplayOldBracode() {
        return displayOldBracode;
    }

    public void setDisplayOldBracode(String displayOldBracode) {
        this.displayOldBracode = displayOldBracode;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getDisplayOrderLocationName() {
        return displayOrderLocationName;
    }

    public void setDisplayOrderLocationName(String displayOrderLocationName) {
        this.displayOrderLocationName = displayOrderLocationName;
    }

    public String getDisplayOrderLocationId() {
        return displayOrderLocationId;
    }

    public void setDisplayOrderLocationId(String displayOrderLocationId) {
        this.displayOrderLocationId = displayOrderLocationId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDisplayOrderName() {
        return displayOrderName;
    }

    public void setDisplayOrderName(String displayOrderName) {
        this.displayOrderName = displayOrderName;
    }

    public String getDisplayOrderId() {
        return displayOrderId;
    }

    public void setDisplayOrderId(String displayOrderId) {
        this.displayOrderId = displayOrderId;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBarcodeId() {
        return barcodeId;
    }

    public void setBarcodeId(String barcodeId) {
        this.barcodeId = barcodeId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
