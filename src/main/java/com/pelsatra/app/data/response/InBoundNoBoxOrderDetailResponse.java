/*
 * Holds one page of order detail rows together with the page number and the total page count. Each
 * DataBean row gives a barcode, a SKU name and id, a product code, a unique-code flag and two
 * integer counts, qty and operateQty. Unlike InBoundBarcodeListResponse, its rows have no case,
 * colour, size or tag fields. Accessors store and return values unchanged.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.downloadInBoundNoBoxOrderDetail, parsed by MyJsonParser; field names
 * are the JSON keys.
 */
public class InBoundNoBoxOrderDetailResponse extends BaseResponse {
    /**
     * Null until setData runs. getData returns this same reference.
     */
    private List<DataBean> data;
    /**
     * The page counters default to 0 if never set and are not checked against each other.
     */
    private int currentPage;
    private int totalPages;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public static class DataBean extends BaseData {
        private String barcode;
        /**
         * operateQty and qty are independent ints. Nothing here limits operateQty to qty, so 5
         * against 3, for example, is stored as given.
         */
        private int operateQty;
        private int qty;
        private String skuName;
        private String skuId;
        private String productCode;
        /**
         * False unless set.
         */
        private boolean enableUniqueCode;

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public int getOperateQty() {
            return operateQty;
        }

        public void setOperateQty(int operateQty) {
            this.operateQty = operateQty;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public boolean isEnableUniqueCode() {
            return enableUniqueCode;
        }

        public void setEnableUniqueCode(boolean enableUniqueCode) {
            this.enableUniqueCode = enableUniqueCode;
        }
    }
}
