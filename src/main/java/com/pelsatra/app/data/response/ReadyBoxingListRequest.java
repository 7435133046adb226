/*
 * Holds a reply listing ready-boxing lines, each with a quantity, tag value, barcode, SKU id, line
 * id, business order id and the source Caze code and id. The outer object only wraps the list;
 * each line is a plain holder.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.getReadyBoxingListByCaseId (api/preboxing/readyBoxing/list), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class ReadyBoxingListRequest extends BaseResponse {
    /**
     * Returned by reference and null until assigned, so callers check it before looping.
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
         * Primitive int: an unset quantity reads 0, so totals over data count such lines as zero.
         */
        private int qty;
        private String tagValue;
        private String barcode;
        private String skuId;
        private String id;
        private String businessOrderId;
        private String sourceCazeCode;
        /**
         * sourceCazeCode and sourceCazeId travel together, letting a caller match a line to a Caze
         * by either code or id.
         */
        private String sourceCazeId;

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBusinessOrderId() {
            return businessOrderId;
        }

        public void setBusinessOrderId(String businessOrderId) {
            this.businessOrderId = businessOrderId;
        }

        public String getSourceCazeCode() {
            return sourceCazeCode;
        }

        public void setSourceCazeCode(String sourceCazeCode) {
            this.sourceCazeCode = sourceCazeCode;
        }

        public String getSourceCazeId() {
            return sourceCazeId;
        }

        public void setSourceCazeId(String sourceCazeId) {
            this.sourceCazeId = sourceCazeId;
        }
    }
}
