/*
 * Holds a list of epc beans, each linking an epc string to a barcode and skuId, plus a click flag
 * that, unlike the other fields, has a boolean accessor named isClick.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.GetTaskSkuTagList, parsed by MyJsonParser; field names are the JSON
 * keys.
 */
public class TakeStockTaskEpcResponse extends BaseResponse {
    /**
     * Null until setData; getData returns the same list object that was set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String epc;
        /**
         * click defaults to false, so every bean starts false until setClick(true) is called on
         * it.
         */
        private boolean click;
        private String barcode;
        private String skuId;

        public String getEpc() {
            return epc;
        }

        public void setEpc(String epc) {
            this.epc = epc;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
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
