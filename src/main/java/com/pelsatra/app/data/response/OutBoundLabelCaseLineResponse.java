/*
 * Carries a list of DataBean rows for case lines, each with a quantity, tagValue, barcode and
 * skuId, all stored and returned without checks.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.checkCaseByLine (api/caze/line/getById), parsed by MyJsonParser; field
 * names are the JSON keys.
 */
public class OutBoundLabelCaseLineResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        /**
         * A double here, not an int, so a value of 2 is held as 2.0 and printing it directly gives
         * "2.0"; an (int) cast drops any fraction, e.g. 2.7 becomes 2, so format or round
         * deliberately when a whole count is wanted.
         */
        private double qty;
        private String tagValue;
        private String barcode;
        private String skuId;

        public double getQty() {
            return qty;
        }

        public void setQty(double qty) {
            this.qty = qty;
        }

        public String getTagValue() {
            return tagValue;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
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
    }
}
