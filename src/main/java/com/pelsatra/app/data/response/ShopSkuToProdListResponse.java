/*
 * Models a paged warehouse SKU list reply: a totalPages count plus a list of DataBean rows. Each
 * row joins a SKU (skuId, barcode), its product (productId, productCode, productName) and a
 * warehouse (warehouseId, warehouseName, warehouseCode) in one flat bean. A row can also carry its
 * own code and id and a nested list of product codes, which reuses the ProductDataBean type from
 * ShopPlaceAndProductResponse. All fields are set and read through plain accessors with no checks.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.downloadWarehouseSkuList (api/warehouseSku/list), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class ShopSkuToProdListResponse extends BaseResponse {
    /**
     * Null until setData runs; getData returns that same list, not a copy.
     */
    private List<DataBean> data;
    /**
     * An int, so 0 when never set; nothing here relates it to the number of rows in data.
     */
    private int totalPages;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public static class DataBean extends BaseData {
        private String productId;
        private String productCode;
        private String productName;
        private String barcode;
        private String skuId;
        private String warehouseId;
        private String warehouseName;
        private String warehouseCode;
        /**
         * code and id are keys of their own, separate from productCode, skuId, warehouseCode and
         * warehouseId, so each is read through its own getter.
         */
        private String code;
        private String id;
        /**
         * Its element type is defined in ShopPlaceAndProductResponse, so renaming or changing
         * ProductDataBean there changes what this list holds.
         */
        private List<ShopPlaceAndProductResponse.DataBean.ProductDataBean> data;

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

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public String getWarehouseCode() {
            return warehouseCode;
        }

        public void setWarehouseCode(String warehouseCode) {
            this.warehouseCode = warehouseCode;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<ShopPlaceAndProductResponse.DataBean.ProductDataBean> getData() {
            return data;
        }

        public void setData(List<ShopPlaceAndProductResponse.DataBean.ProductDataBean> data) {
            this.data = data;
        }
    }
}
