/*
 * Models a paged SKU list reply: a totalPages count and a list of DataBean rows. Each row
 * describes one SKU by its id, name and barcode, plus the productCode, brandName and the color and
 * size names of its product, all as strings. The class keeps no logic; the accessors store and
 * return the fields as they are.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.findSkuListByProd, querySkuListByProductIds, querySkuList
 * (api/sku/list), parsed by MyJsonParser; field names are the JSON keys.
 */
public class SkuListResponse extends BaseResponse {
    private List<DataBean> data;
    /**
     * An int, so 0 when never set; it is stored apart from data, and nothing here checks one
     * against the other.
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

    /**
     * Holds only names for color and size, with no color or size codes, unlike
     * SkuTagListResponse.DataBean, which carries both.
     */
    public static class DataBean extends BaseData {
        private String barcode;
        private String productCode;
        private String brandName;
        private String productColorName;
        private String productSizeName;
        private String name;
        private String id;

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getProductColorName() {
            return productColorName;
        }

        public void setProductColorName(String productColorName) {
            this.productColorName = productColorName;
        }

        public String getProductSizeName() {
            return productSizeName;
        }

        public void setProductSizeName(String productSizeName) {
            this.productSizeName = productSizeName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
