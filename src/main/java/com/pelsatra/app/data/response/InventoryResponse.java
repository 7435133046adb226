/*
 * Holds a list of DataBean rows, each pairing a barcode and a custom field value with an int
 * quantity. The outer object and each row are plain holders: setters store what they are given and
 * getters return the same references, with no checks.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.queryInventoryList (api/stock/get/stock), parsed by MyJsonParser; field
 * names are the JSON keys.
 */
public class InventoryResponse extends BaseResponse {
    /**
     * Stays null until setData is called, so callers of getData must handle null as well as an
     * empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String customFieldValue01;
        private String barcode;
        /**
         * Primitive int, so a row whose quantity was never set reads as 0 rather than null.
         */
        private int qty;

        public String getCustomFieldValue01() {
            return customFieldValue01;
        }

        public void setCustomFieldValue01(String customFieldValue01) {
            this.customFieldValue01 = customFieldValue01;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }
    }
}
