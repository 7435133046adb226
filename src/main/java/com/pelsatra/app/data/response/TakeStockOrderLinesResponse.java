/*
 * Holds a paged reply as plain state: a list of line beans plus currentPage and totalPages, each
 * written by its setter and handed back unchanged by its getter, with no checks or derived values
 * between them.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.GetTakeStockOrderLines, parsed by MyJsonParser; field names are the
 * JSON keys.
 */
public class TakeStockOrderLinesResponse extends BaseResponse {
    /**
     * Stays null until setData runs; getData returns this same list object, so changes made
     * through it show up in every later read.
     */
    private List<DataBean> data;
    private int currentPage;
    /**
     * Like currentPage, this defaults to 0 when never set, so a reply with neither key reads as
     * page 0 of 0.
     */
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

    /**
     * One line of the list: every String field is null and snapQty is 0 until its setter runs.
     */
    public static class DataBean extends BaseData {
        private String brandCode;
        private String productCode;
        private String barcode;
        private int snapQty;
        private String skuName;

        public String getBrandCode() {
            return brandCode;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public int getSnapQty() {
            return snapQty;
        }

        public void setSnapQty(int snapQty) {
            this.snapQty = snapQty;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }
    }
}
