/*
 * Holds the SKU-list reply as a list of beans, each pairing a barcode, skuId, color name and
 * skuName with an int operateQty.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.upDataSkuInfo, parsed by MyJsonParser; field names are the JSON keys.
 */
public class TakeStockSkuLisrtResponse extends BaseResponse {
    /**
     * Null until setData; the getter returns the stored list itself, so edits through it change
     * this reply.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * This reply keeps no page field, only the list.
     */
    public static class DataBean extends BaseData {
        private String barcode;
        private String skuId;
        /**
         * productColorName is text alongside skuName; nothing here links either one to skuId.
         */
        private String productColorName;
        /**
         * operateQty is an int and reads 0 when never set.
         */
        private int operateQty;
        private String skuName;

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

        public String getProductColorName() {
            return productColorName;
        }

        public void setProductColorName(String productColorName) {
            this.productColorName = productColorName;
        }

        public int getOperateQty() {
            return operateQty;
        }

        public void setOperateQty(int operateQty) {
            this.operateQty = operateQty;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }
    }
}
