/*
 * Holds a list of per-line rows. Each row gives a barcode, a SKU name and id, a tag value and two
 * flags: inboundConfirm and enableUniqueCode. The accessors are direct field reads and writes with
 * no checks.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.checkCaseListByOrderId, parsed by MyJsonParser; field names are the
 * JSON keys.
 */
public class InBoundCaseListResponse extends BaseResponse {
    /**
     * Null until setData runs. getData returns this same reference.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        /**
         * Both flags are primitive booleans and read false when never set.
         */
        private boolean inboundConfirm;
        private String barcode;
        private String skuName;
        private String skuId;
        private String tagValue;
        private boolean enableUniqueCode;

        /**
         * Named getInboundConfirm rather than isInboundConfirm, unlike isEnableUniqueCode below,
         * so callers and any lookup by accessor name must use this exact name.
         */
        public boolean getInboundConfirm() {
            return inboundConfirm;
        }

        public void setInboundConfirm(boolean inboundConfirm) {
            this.inboundConfirm = inboundConfirm;
        }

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

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getTagValue() {
            return tagValue;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
        }

        public boolean isEnableUniqueCode() {
            return enableUniqueCode;
        }

        public void setEnableUniqueCode(boolean enableUniqueCode) {
            this.enableUniqueCode = enableUniqueCode;
        }
    }
}
