/*
 * Holds one storage locator for a shop as a bean annotated for table STORAGE_LOCATOR. It pairs a
 * locator id and name with the id of the rack it belongs under. Every accessor copies its value
 * unchanged, with no defaults or checks, so unset fields read as null.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("STORAGE_LOCATOR")
public class StorageLocator extends EntityBase {

    @Column("shop_code")
    private String shopCode;

    /**
     * Refers to a rack by id text only; no StorageRack object is held, so callers must look the
     * rack up themselves.
     */
    @Column("storage_rack_id")
    private String storageRackId;

    @Column("locator_name")
    private String locatorName;

    @Column("locator_id")
    private String locatorId;


    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getStorageRackId() {
        return storageRackId;
    }

    public void setStorageRackId(String storageRackId) {
        this.storageRackId = storageRackId;
    }

    public String getLocatorName() {
        return locatorName;
    }

    public void setLocatorName(String locatorName) {
        this.locatorName = locatorName;
    }

    public String getLocatorId() {
        return locatorId;
    }

    public void setLocatorId(String locatorId) {
        this.locatorId = locatorId;
    }


}
