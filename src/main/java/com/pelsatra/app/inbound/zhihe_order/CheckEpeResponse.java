/*
 * Holds a check result per row. data lists DataBean entries, each giving a tagValue with its
 * barcode, skuName and skuId, plus two flags, inOrder and inWarehouse. BaseResponse supplies the
 * shared reply fields, and the class only stores and returns values.
 */
package com.pelsatra.app.inbound.zhihe_order;

import android.extend.data.BaseData;
import com.pelsatra.app.data.response.BaseResponse;

import java.util.List;

/**
 * Reply of RequestManager.queryEpcListZH (api/skuTag/check), parsed by MyJsonParser; field names
 * are the JSON keys.
 */
public class CheckEpeResponse extends BaseResponse {
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String tagValue;
        private String barcode;
        /**
         * Primitive booleans, so both read false when never set, and a missing value cannot be
         * told apart from false.
         */
        private boolean inOrder;
        private boolean inWarehouse;
        private String skuName;
        private String skuId;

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

        public boolean isInOrder() {
            return inOrder;
        }

        public void setInOrder(boolean inOrder) {
            this.inOrder = inOrder;
        }

        public boolean isInWarehouse() {
            return inWarehouse;
        }

        public void setInWarehouse(boolean inWarehouse) {
            this.inWarehouse = inWarehouse;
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
    }
}
