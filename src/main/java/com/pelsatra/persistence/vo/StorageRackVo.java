package com.pelsatra.persistence.vo;

import android.extend.data.sqlite.annotation.Column;
import com.pelsatra.persistence.entity.StorageRack;

/**
 * A rack row plus the number of products bound to its locators, read under the alias all_num.
 */
public class StorageRackVo extends StorageRack {
    /**
     * Filled only when the query selects its count under all_num; the rack columns come from
     * StorageRack.
     */
    @Column("all_num")
    private int allNum;

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }
}
