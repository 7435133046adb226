/*
 * Carries a list of DataBean rows, each describing one item: ids (id, skuId, multiBarcodeId),
 * codes and names for brand, product and sku, a price, colour name, image path, tag and epc
 * values, a quantity and three boolean flags. The rows do no work of their own; each getter
 * returns its field and each setter replaces it. Null strings stay null, and unset numbers and
 * flags read as 0 or false.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.createBracodesByMultiBarcodeId, parsed by MyJsonParser; field names are
 * the JSON keys.
 */
public class MutiBracodeFindBracodeResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String barcode;
        private String id;
        /**
         * Held separately from tagValue and barcode; nothing here keeps the three in step.
         */
        private String epc;
        private String multiBarcodeId;
        private String brandCode;
        private String productCode;
        private String productName;
        private String name;
        /**
         * A double, so arithmetic on prices can pick up binary rounding error, e.g. 0.1 + 0.2
         * gives 0.30000000000000004; round before display or equality checks.
         */
        private double currentPrice;
        private String productColorName;
        /**
         * Stored exactly as given; whether it is a relative path or a full address is not decided
         * here.
         */
        private String imageThumbnailPath;
        private String tagValue;
        /**
         * Quantity is a String here, not a number, so arithmetic on it needs parsing first;
         * Integer.parseInt throws NumberFormatException on null or non-numeric text, which the
         * caller has to handle.
         */
        private String qty;
        private String multiBarcode;
        private String brandName;
        private String skuName;
        /**
         * Primitive boolean: false both when the value was false and when it was never set.
         */
        private boolean enableUniqueCode;
        private String skuId;
        /**
         * Same default as the other flags: false unless setInterception(true) was called.
         */
        private boolean interception;
        /**
         * A plain boolean with no link to the other flags; the class does not stop it from being
         * true alongside either of them.
         */
        private boolean inOrder;

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEpc() {
            return epc;
        }

        public void setEpc(String epc) {
            this.epc = epc;
        }

        public String getMultiBarcodeId() {
            return multiBarcodeId;
        }

        public void setMultiBarcodeId(String multiBarcodeId) {
            this.multiBarcodeId = multiBarcodeId;
        }

        public String getBrandCode() {
            return brandCode;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getImageThumbnailPath() {
            return imageThumbnailPath;
        }

        public void setImageThumbnailPath(String imageThumbnailPath) {
            this.imageThumbnailPath = imageThumbnailPath;
        }

        public String getTagValue() {
            return tagValue;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getMultiBarcode() {
            return multiBarcode;
        }

        public void setMultiBarcode(String multiBarcode) {
            this.multiBarcode = multiBarcode;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public boolean isEnableUniqueCode() {
            return enableUniqueCode;
        }

        public void setEnableUniqueCode(boolean enableUniqueCode) {
            this.enableUniqueCode = enableUniqueCode;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public boolean isInterception() {
            return interception;
        }

        public void setInterception(boolean interception) {
            this.interception = interception;
        }

        public boolean isInOrder() {
            return inOrder;
        }

        public void setInOrder(boolean inOrder) {
            this.inOrder = inOrder;
        }
    }
}
