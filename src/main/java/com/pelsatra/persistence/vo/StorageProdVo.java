/*
 * Holds one row of a storage query: a locator name, its id and an int total all_num. It extends no
 * entity, so only these three columns bind.
 */
package com.pelsatra.persistence.vo;

import android.extend.data.sqlite.annotation.Column;

public class StorageProdVo {
	@Column("locator_name")
	private String locatorName;

	/**
	 * Reads 0 when never set, the same as a real total of zero.
	 */
	@Column("all_num")
	private int allNum;

    @Column("storage_locator_id")
    private String storageLocatorId;

    public String getStorageLocatorId() {
        return storageLocatorId;
    }

    public void setStorageLocatorId(String storageLocatorId) {
        this.storageLocatorId = storageLocatorId;
    }

    public int getAllNum() {
		return allNum;
	}

	public void setAllNum(int allNum) {
		this.allNum = allNum;
	}

	public String getLocatorName() {
		return locatorName;
	}

	public void setLocatorName(String locatorName) {
		this.locatorName = locatorName;
	}
}
