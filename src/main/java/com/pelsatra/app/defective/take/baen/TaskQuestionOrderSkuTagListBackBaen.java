/*
 * Holds one page of tag rows. data lists DataBean entries, each with an epc, its barcode,
 * productCustomFieldValue01 and channelName, and currentPage gives the page number. BaseResponse
 * supplies the shared reply fields, and every member here only stores and returns a value.
 */
package com.pelsatra.app.defective.take.baen;

import android.extend.data.BaseData;
import com.pelsatra.app.data.response.BaseResponse;

import java.util.List;

/**
 * Reply of RequestManager.postTaskQuestionOrderSkuTag, parsed by MyJsonParser; field names are
 * the JSON keys.
 */
public class TaskQuestionOrderSkuTagListBackBaen extends BaseResponse {
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<DataBean> data;
    /**
     * A primitive int, so it reads 0, not null, when it was never set.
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

    public static class DataBean extends BaseData {
        /**
         * All four row fields are strings and stay null when never set.
         */
        private String epc;
        private String barcode;
        private String productCustomFieldValue01;
        private String channelName;

        public String getEpc() {
            return epc;
        }

        public void setEpc(String epc) {
            this.epc = epc;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getProductCustomFieldValue01() {
            return productCustomFieldValue01;
        }

        public void setProductCustomFieldValue01(String productCustomFieldValue01) {
            this.productCustomFieldValue01 = productCustomFieldValue01;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }
    }
}
