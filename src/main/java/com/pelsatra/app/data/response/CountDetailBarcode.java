package com.pelsatra.app.data.response;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

/**
 * One barcode of a count order with the quantity counted for it; is_rfid is 1 when the barcode
 * came from reading tags. Stored in COUNT_DETAIL_BARCODE, keyed by count_odd_id like COUNT.
 */
@Table("COUNT_DETAIL_BARCODE")
public class CountDetailBarcode extends EntityBase {
    @Column("count_odd_id")
    String countOddId;
    @Column("barcode")
    String barcode;
    /**
     * Starts at 0, so a new row counts nothing until it is set.
     */
    @Column("num")
    int num = 0;
    /**
     * An int flag rather than a boolean: 1 when the barcode came from reading tags, 0 otherwise.
     */
    @Column("is_rfid")
    int isRFID = 0;
    /**
     * Set to 1 by updateCountDetailBarcodeListIsStatus; only rows with status 1 can be purged by age.
     */
    @Column("status")
    int status = 0;

    public String getCountOddId() {
        return countOddId;
    }

    public void setCountOddId(String countOddId) {
        this.countOddId = countOddId;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getIsRFID() {
        return isRFID;
    }

    public void setIsRFID(int isRFID) {
        this.isRFID = isRFID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
