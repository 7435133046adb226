/*
 * Maps one row of the COUNT table: an epc and a barcode belonging to a count_odd_id, plus two int
 * flags that the CountDapImpl queries test and set.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("COUNT")
public class Count extends EntityBase {
    @Column("epc")
    String epc;
    @Column("count_odd_id")
    String countOddId;
    @Column("count_barcode")
    String countBarcode;
    /**
     * Starts at 0 for new rows. CountDapImpl filters on is_upload = 0 to find pending rows and
     * sets it to 1 after upload.
     */
    @Column("is_upload")
    int isUpload = 0;
    /**
     * Starts at 0. Only rows whose status has been set to 1 are removed by the age-based delete.
     */
    @Column("status")
    int status = 0;

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    public String getCountOddId() {
        return countOddId;
    }

    public void setCountOddId(String countOddId) {
        this.countOddId = countOddId;
    }

    public String getCountBarcode() {
        return countBarcode;
    }

    public void setCountBarcode(String countBarcode) {
        this.countBarcode = countBarcode;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
