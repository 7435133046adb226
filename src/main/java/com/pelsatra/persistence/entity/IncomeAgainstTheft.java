/*
 * Maps an INCOME_AGAINST_THEFT row holding an epc and an is_upload flag.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("INCOME_AGAINST_THEFT")
public class IncomeAgainstTheft extends EntityBase {
    @Column("epc")
    private String epc;
    /**
     * Held as text. IncomeAgainstTheftDaoImpl selects pending rows with is_upload = '0' and sorts
     * on this column in descending order.
     */
    @Column("is_upload")
    private String isUpload;

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }
}
