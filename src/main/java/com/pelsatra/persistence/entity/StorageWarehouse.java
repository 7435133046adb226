package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

/**
 * Top of the storage tree (warehouse, rack, locator, product); racks point at it through
 * storage_warehouse_id.
 */
@Table("STORAGE_WAREHOUSE")
public class StorageWarehouse extends EntityBase {
    /**
     * Warehouse lists are per shop, so queries filter on this column.
     */
    @Column("shop_code")
    private String shopCode;

    @Column("warehouse_name")
    private String warehouseName;

    @Column("warehouse_id")
    private String warehouseId;

    /**
     * Stored as text; the shop's lists sort on it, the higher value first.
     */
    @Column("is_warehouse")
    private String isWarehouse;

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    /**
     * Compared as text, so a value such as '9' ranks above '10' in the higher-first order.
     */
    public String getIsWarehouse() {
        return isWarehouse;
    }

    public void setIsWarehouse(String isWarehouse) {
        this.isWarehouse = isWarehouse;
    }
}
