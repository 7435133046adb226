/*
 * Holds one storage rack for a shop as a bean annotated for table STORAGE_RACK. It keeps a rack id
 * and name plus the id of the warehouse the rack belongs to. Accessors copy values unchanged, and
 * unset fields read as null.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

@Table("STORAGE_RACK")
public class StorageRack extends EntityBase {

    @Column("shop_code")
    private String shopCode;

    /**
     * The warehouse is referenced by id text only, in the same way StorageLocator refers to a rack
     * through its storageRackId.
     */
    @Column("storage_warehouse_id")
    private String storageWarehouseId;

    @Column("rack_name")
    private String rackName;

    @Column("rack_id")
    private String rackId;


    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getStorageWarehouseId() {
        return storageWarehouseId;
    }

    public void setStorageWarehouseId(String storageWarehouseId) {
        this.storageWarehouseId = storageWarehouseId;
    }

    public String getRackName() {
        return rackName;
    }

    public void setRackName(String rackName) {
        this.rackName = rackName;
    }

    public String getRackId() {
        return rackId;
    }

    public void setRackId(String rackId) {
        this.rackId = rackId;
    }



}
