package com.pelsatra.persistence.vo;

import android.extend.data.sqlite.annotation.Column;
import com.pelsatra.persistence.entity.StorageLocator;

/**
 * A locator row plus the number of products bound to it, read under the alias all_num.
 */
public class StorageLocatorVo extends StorageLocator {
    /**
     * Filled only when the query selects its count under the alias all_num; the locator columns
     * come from StorageLocator.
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
