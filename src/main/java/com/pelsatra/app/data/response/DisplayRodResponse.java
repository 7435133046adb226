/*
 * Holds a list of per-location stock rows. Each DataBean pairs a location code and id with a
 * barcode, a product name, a colour name and an integer quantity. The outer object only carries
 * the list, and every getter and setter stores or returns its value as given, with no checks.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.searchDisplayRodInfo (api/storagePlace/list), parsed by MyJsonParser;
 * field names are the JSON keys.
 */
public class DisplayRodResponse extends BaseResponse {
    /**
     * Null until setData runs. getData returns this same list object, so a change made through one
     * caller is seen by every other holder of this response.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String code;
        /**
         * Primitive, so a row whose quantity was never set reads 0, which looks the same as an
         * explicit zero.
         */
        private int qty;
        private String id;
        private String locationId;
        private String barcode;
        private String productName;
        private String productColorName;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLocationId() {
            return locationId;
        }

        public void setLocationId(String locationId) {
            this.locationId = locationId;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductColorName() {
            return productColorName;
        }

        public void setProductColorName(String productColorName) {
            this.productColorName = productColorName;
        }
    }
}
