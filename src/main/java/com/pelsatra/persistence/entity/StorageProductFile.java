/*
 * Maps one STORAGE_PRODUCT_FILE row through the @Table and @Column annotations. Each row carries
 * its own copy of the warehouse id, code and name beside the product identifiers. Changing a
 * warehouse elsewhere leaves these copies untouched unless they are rewritten too.
 */
package com.pelsatra.persistence.entity;

import android.extend.data.sqlite.annotation.Column;
import android.extend.data.sqlite.annotation.Table;
import android.extend.util.entity.EntityBase;

/**
 * A product of the shop's product file, looked up by barcode when a product is bound to a
 * locator.
 */
@Table("STORAGE_PRODUCT_FILE")
public class StorageProductFile extends EntityBase {
    /**
     * Product files of different shops share the table and are told apart only by this value.
     */
    @Column("shop_code")
    private String shopCode;

    @Column("product_id")
    private String productId;

    @Column("product_code")
    private String productCode;

    @Column("product_name")
    private String productName;

    /**
     * This is the lookup key when binding, and the class does not make it unique.
     */
    @Column("barcode")
    private String barcode;

    /**
     * sku_id is a separate text identifier from product_id and product_code.
     */
    @Column("sku_id")
    private String skuId;

    /**
     * warehouse_id, warehouse_code and warehouse_name are stored together as text.
     */
    @Column("warehouse_id")
    private String warehouseId;

    @Column("warehouse_code")
    private String warehouseCode;

    @Column("warehouse_name")
    private String warehouseName;

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }
}
