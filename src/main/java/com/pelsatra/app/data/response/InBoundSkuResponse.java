/*
 * Holds a list of SKU rows. Each row gives a SKU id and name, a barcode, a unique-code flag and
 * two integer counts. The outer class holds only the list, with no paging fields, and the
 * accessors are direct field reads and writes.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.queryInBoundOrderZhiHeSkuList, parsed by MyJsonParser; field names are
 * the JSON keys.
 */
public class InBoundSkuResponse extends BaseResponse {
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
        private String skuName;
        private String barcode;
        /**
         * A primitive boolean, false unless set.
         */
        private boolean enableUniqueCode;
        /**
         * operateQty and qty are kept apart; nothing ties one to the other, and each reads 0 if
         * never set.
         */
        private int operateQty;
        private int qty;
        private String skuId;

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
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

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }
    }
}
