/*
 * Holds stock lines of storage places as one list with no page number. Each row combines an item's
 * SKU, barcode, tag value and product details with its location, its storage place and a quantity.
 * Rows are flat holders with no logic. Strings never set stay null, while qty and currentPrice
 * stay 0.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.searchDisplayLines, searchDisplayLinesByBracode,
 * searchDisplayLinesByEpc, searchDisplayLineList and others (api/storage-place-stock/lines/list),
 * parsed by MyJsonParser; field names are the JSON keys.
 */
public class DisplayRodLinesResponse extends BaseResponse {
    /**
     * Null when never set. The getter returns the stored list, so edits to it change this
     * response.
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
         * A primitive int, so a missing quantity reads as 0 and looks the same as a real zero.
         */
        private int qty;
        private String barcode;
        private String skuId;
        /**
         * Sits beside barcode and skuId. Nothing here requires it to be set, so it may be null
         * while those are filled.
         */
        private String tagValue;
        private String ordinal;
        private String skuName;
        /**
         * Held as a double, unlike the String price in DisplayOrderLineRespose. Double.toString
         * prints 20 as "20.0", and 19.9 is stored only as its nearest binary value, so format it
         * before showing it.
         */
        private double currentPrice;
        private String productColorName;
        /**
         * A full image link, where DisplayOrderLineRespose rows carry a thumbnail link instead.
         */
        private String imageUrl;
        private String id;
        private String productName;
        /**
         * The location and storage place come as names, with the storage place code as well, but
         * there is no location id.
         */
        private String locationName;
        private String storagePlaceCode;
        private String storagePlaceName;

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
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

        public String getTagValue() {
            return tagValue;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
        }

        public String getOrdinal() {
            return ordinal;
        }

        public void setOrdinal(String ordinal) {
            this.ordinal = ordinal;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(double currentPrice) {
            this.currentPrice = currentPrice;
        }

        public String getProductColorName() {
            return productColorName;
        }

        public void setProductColorName(String productColorName) {
            this.productColorName = productColorName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getLocationName() {
            return locationName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public String getStoragePlaceCode() {
            return storagePlaceCode;
        }

        public void setStoragePlaceCode(String storagePlaceCode) {
            this.storagePlaceCode = storagePlaceCode;
        }

        public String getStoragePlaceName() {
            return storagePlaceName;
        }

        public void setStoragePlaceName(String storagePlaceName) {
            this.storagePlaceName = storagePlaceName;
        }
    }
}
