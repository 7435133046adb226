/*
 * Lists the tags of a defective transfer order as barcode and tag value pairs, each with a
 * modification time. All values are plain strings.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.queryDefectiveOrderSkuTagDetails (api/defective-transfer-order/sku-tag-
 * list), parsed by MyJsonParser; field names are the JSON keys.
 */
public class DefectiveTransgerSkuTagResponse extends BaseResponse {
    /**
     * Not paged, and null when never set. The getter returns this same list object.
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
         * Nothing here stops several rows from sharing one barcode.
         */
        private String barcode;
        private String tagValue;
        /**
         * Raw text; no parsing or time zone handling happens here.
         */
        private String modified;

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

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }
    }
}
