/*
 * Holds a list of per-SKU lines, each with barcode, skuId, qty and operateQty, on top of the
 * BaseResponse fields.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.bindingOrderList, parsed by MyJsonParser; field names are the JSON
 * keys.
 */
public class BindingOrderSkuBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String barcode;
        /**
         * A String, while operateQty is an int, so comparing the two needs qty parsed first, and
         * parsing throws on null or non-digit text.
         */
        private String qty;
        /**
         * 0 unless set; as a primitive it can never be null.
         */
        private int operateQty;
        private String skuId;

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public int getOperateQty() {
            return operateQty;
        }

        public void setOperateQty(int operateQty) {
            this.operateQty = operateQty;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }
    }
}
