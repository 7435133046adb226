/*
 * Holds the tag rows of an order. data lists DataBean entries, each giving a tagValue with its
 * skuName, skuId, barcode and productCode, an enableUniqueCode flag, an operateQty count, and
 * cazeId and cazeName. BaseResponse supplies the shared reply fields, and the class only stores
 * and returns values.
 */
package com.pelsatra.app.inbound.zhihe_order;

import android.extend.data.BaseData;
import com.pelsatra.app.data.response.BaseResponse;

import java.util.List;

/**
 * Reply of RequestManager.queryInBoundOrderEPCList, queryInBoundOrderZhiHeEPCList, parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class DownOrderEpcResponse extends BaseResponse {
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
        private String skuName;
        private String skuId;
        private String barcode;
        private String productCode;
        private String tagValue;
        /**
         * A primitive boolean, so it reads false when never set.
         */
        private boolean enableUniqueCode;
        /**
         * An int, unlike the String outboundQty in InBoundDocumentCaseTrackResponse, so it reads 0
         * when never set and needs no parsing.
         */
        private int operateQty;
        /**
         * cazeId and cazeName are separate strings, and nothing here keeps them consistent with
         * each other.
         */
        private String cazeId;
        private String cazeName;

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

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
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

        public int getOperateQty() {
            return operateQty;
        }

        public void setOperateQty(int operateQty) {
            this.operateQty = operateQty;
        }

        public String getCazeId() {
            return cazeId;
        }

        public void setCazeId(String cazeId) {
            this.cazeId = cazeId;
        }

        public String getCazeName() {
            return cazeName;
        }

        public void setCazeName(String cazeName) {
            this.cazeName = cazeName;
        }
    }
}
