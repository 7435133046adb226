/*
 * Holds a paged list of exception beans, each tying a barcode and tagValue to a takeStockTaskCode
 * and a text reason, all stored and returned as given.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.selectTakeStockDifference (api/takeStockOrder/task/exception-tag/list),
 * parsed by MyJsonParser; field names are the JSON keys.
 */
public class TakeStockUrDetailsDifferenceResponse extends BaseResponse {
    /**
     * Null until setData is called; getData returns this list, not a copy.
     */
    private List<DataBean> data;
    /**
     * Defaults to 0 when no page number was set.
     */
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
     * Every field is a String, so the bean has no numeric defaults: any field never set reads as
     * null.
     */
    public static class DataBean extends BaseData {
        private String barcode;
        private String tagValue;
        private String takeStockTaskCode;
        /**
         * The reason is held only as this text; the bean has no separate reason code.
         */
        private String abnormalReasonDesc;

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getTagValue() {
            return tagValue;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
        }

        public String getTakeStockTaskCode() {
            return takeStockTaskCode;
        }

        public void setTakeStockTaskCode(String takeStockTaskCode) {
            this.takeStockTaskCode = takeStockTaskCode;
        }

        public String getAbnormalReasonDesc() {
            return abnormalReasonDesc;
        }

        public void setAbnormalReasonDesc(String abnormalReasonDesc) {
            this.abnormalReasonDesc = abnormalReasonDesc;
        }
    }
}
