/*
 * Holds a paged list of beans, each pairing a productCode with an operateQty kept as text.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.upDataPrudoctInfo, CheckDataSkuInfo, parsed by MyJsonParser; field
 * names are the JSON keys.
 */
public class TakeStockURPrudoctResponse extends BaseResponse {
    /**
     * Null until setData; getData returns the stored list itself.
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

    public static class DataBean extends BaseData {
        private String productCode;
        /**
         * operateQty is a String here, not an int, so "5" stays the text "5" and any sum over
         * beans needs a numeric conversion first; when unset it is null rather than 0.
         */
        private String operateQty;

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getOperateQty() {
            return operateQty;
        }

        public void setOperateQty(String operateQty) {
            this.operateQty = operateQty;
        }
    }
}
