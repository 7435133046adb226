/*
 * Adds an int upload_num column to the TsOrderUid entity so a query row can carry it beside the
 * inherited columns.
 */
package com.pelsatra.persistence.vo;

import android.extend.data.sqlite.annotation.Column;

import com.pelsatra.persistence.entity.TsOrderUid;

public class TsOrderUidVo extends TsOrderUid{
    @Column("upload_num")
    private int uploadNum;

    public int getUploadNum() {
        return uploadNum;
    }

    public void setUploadNum(int uploadNum) {
        this.uploadNum = uploadNum;
    }
}
