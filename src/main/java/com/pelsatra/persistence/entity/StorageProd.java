/*
 * Holds one product code placed at a storage locator for a shop as a bean annotated for table
 * STORAGE_PROD. It stores storageLocatorId, locatorId and the locator name side by side. All
 * accessors copy values through unchanged.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("STORAGE_PROD")
public class StorageProd extends EntityBase {

    @Column("shop_code")
    private String shopCode;

    /**
     * Stored separately from locatorId below; neither is set from the other, so a caller must fill
     * each one.
     */
    @Column("storage_locator_id")
    private String storageLocatorId;

    @Column("locator_name")
    private String locatorName;

    @Column("locator_id")
    private String locatorId;


    @Column("prod_code")
    private String prodCode;

    public String getLocatorId() {
        return locatorId;
    }

    public void setLocatorId(String locatorId) {
        this.locatorId = locatorId;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getStorageLocatorId() {
        return storageLocatorId;
    }

    public void setStorageLocatorId(String storageLocatorId) {
        this.storageLocatorId = storageLocatorId;
    }

    public String getLocatorName() {
        return locatorName;
    }

    public void setLocatorName(String locatorName) {
        this.locatorName = locatorName;
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }
}
