/*
 * Maps one DISPLAY_GUARD_AGAINST_THEFT row to an entity that holds an epc and an upload flag, both
 * as text.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("DISPLAY_GUARD_AGAINST_THEFT")
public class DisplayGuardAgainstTheft extends EntityBase {
    @Column("epc")
    private String epc;

    /**
     * Held as a String rather than a boolean, to match its text column.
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
