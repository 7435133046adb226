/*
 * Holds one page of stock-take differences per SKU, each identified by barcode and name, with
 * snapshot, operated and difference counts, plus the page number.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.FindDiffBySkuRequest (api/takeStockOrder/findDiff/sku), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class DiffBySkuResponse extends BaseResponse {
    /**
     * Null when never set. The getter returns this list itself, not a copy.
     */
    private List<DataBean> data;
    private int currentPage;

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

    /**
     * Has the same three quantity fields as the per-product reply, but rows are identified by
     * barcode and skuName instead of productCode.
     */
    public static class DataBean extends BaseData {
        private String barcode;
        private String skuName;
        /**
         * diffQty is stored as received and is never recomputed from snapQty and operateQty here,
         * so the three values can disagree if the reply has them disagree.
         */
        private int snapQty;
        private int operateQty;
        private int diffQty;

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public int getSnapQty() {
            return snapQty;
        }

        public void setSnapQty(int snapQty) {
            this.snapQty = snapQty;
        }

        public int getOperateQty() {
            return operateQty;
        }

        public void setOperateQty(int operateQty) {
            this.operateQty = operateQty;
        }

        public int getDiffQty() {
            return diffQty;
        }

        public void setDiffQty(int diffQty) {
            this.diffQty = diffQty;
        }
    }
}
