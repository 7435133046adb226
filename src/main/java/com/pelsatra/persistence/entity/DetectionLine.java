/*
 * Maps a DETECTION_LINE row holding an epc, a barcode, a display barcode and an oper_qty count.
 * DetectionLineDapImpl looks rows up by barcode and lists them by whether barcode or epc is set.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("DETECTION_LINE")
public class DetectionLine extends EntityBase {
    @Column("epc")
    private String epc;
    @Column("show_barcode")
    private String showBarcode;
    @Column("oper_qty")
    private int operQty;
    /**
     * findLineByBarcode matches this value exactly, and findLineByBarcodeList leaves out rows
     * where it is null.
     */
    @Column("barcode")
    private String barcode;
    /**
     * Held as a String here, while Count keeps is_upload as an int.
     */
    @Column("is_upload")
    private String isUpload;

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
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

    public String getShowBarcode() {
        return showBarcode;
    }

    public void setShowBarcode(String showBarcode) {
        this.showBarcode = showBarcode;
    }

    public int getOperQty() {
        return operQty;
    }

    public void setOperQty(int operQty) {
        this.operQty = operQty;
    }
}
