/*
 * Holds one storage operation on a product code for a shop as a bean annotated for table
 * STORAGE_OPERATION. It keeps the target locator's id and name alongside old locator fields, so
 * one row can carry both placements. Error locator and message fields sit beside text isUpload and
 * isError markers, all filled by callers, never by this class. Every accessor passes its value
 * through unchanged.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("STORAGE_OPERATION")
public class StorageOperation extends EntityBase {

    @Column("shop_code")
    private String shopCode;

    @Column("locator_name")
    private String locatorName;

    @Column("locator_id")
    private String locatorId;

    /**
     * Held apart from locatorId and locatorName, so the previous placement survives in the same
     * row as the new one.
     */
    @Column("old_locator_name")
    private String oldLocatorName;

    @Column("old_locator_id")
    private String oldLocatorId;

    @Column("prod_code")
    private String prodCode;

    @Column("error_locator")
    private String errorLocator;

    @Column("error_message")
    private String errorMessage;
    /**
     * isUpload and isError are Strings, not booleans, and read as null until set.
     */
    @Column("is_upload")
    private String isUpload;

    @Column("is_error")
    private String isError;

    /**
     * Free text; nothing in this class limits it to particular values.
     */
    @Column("prod_type")
    private String prodType;

    public String getErrorLocator() {
        return errorLocator;
    }

    public void setErrorLocator(String errorLocator) {
        this.errorLocator = errorLocator;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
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

    public String getOldLocatorName() {
        return oldLocatorName;
    }

    public void setOldLocatorName(String oldLocatorName) {
        this.oldLocatorName = oldLocatorName;
    }

    public String getOldLocatorId() {
        return oldLocatorId;
    }

    public void setOldLocatorId(String oldLocatorId) {
        this.oldLocatorId = oldLocatorId;
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public String getIsError() {
        return isError;
    }

    public void setIsError(String isError) {
        this.isError = isError;
    }

    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }
}
