/*
 * Holds the line items of an outbound order as a list of DataBean rows. Each row names a product
 * by code, name, colour and size, carries its barcode, multibarcode and sku name, and gives an int
 * quantity, a unique-code flag, an int suit value and accessory fields. The list field and the row
 * fields from qty down are public, so they can be read or replaced directly as well as through the
 * accessors, both reaching the same storage.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.getOutBoundOrderLines, parsed by MyJsonParser; field names are the JSON
 * keys.
 */
public class OutBoundBarcodeListResponse extends BaseResponse {
    /**
     * Public and null until assigned; getData returns this very reference, so a caller that
     * mutates the list changes the response.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String productCode;
        private String skuSourceCode;
        private String productName;
        private String productColorCode;
        private String productColorName;
        private String productSizeCode;
        private String productSizeName;
        /**
         * Primitive int, defaulting to 0 when absent. From this field down every field is public,
         * so any of them can be written without its setter.
         */
        public int qty;
        public String productId;
        public String barcode;
        public String multibarcode;
        public String skuName;
        /**
         * Primitive boolean, so an unset flag reads as false.
         */
        public boolean enableUniqueCode;
        /**
         * Kept as int here, while the bean in OutBoundCaseListResponse keeps skuSuit, skuIsAcc and
         * enableUniqueCode as strings; code moving values between the two beans must convert them.
         */
        public int skuSuit;
        /**
         * Primitive boolean, false when unset; its getter is named isSkuIsAcc.
         */
        public boolean skuIsAcc;
        /**
         * Stored as any string, with no link enforced to skuIsAcc: a category may be set while
         * skuIsAcc is false.
         */
        public String skuAccCategory;

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getSkuSourceCode() {
            return skuSourceCode;
        }

        public void setSkuSourceCode(String skuSourceCode) {
            this.skuSourceCode = skuSourceCode;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductColorCode() {
            return productColorCode;
        }

        public void setProductColorCode(String productColorCode) {
            this.productColorCode = productColorCode;
        }

        public String getProductColorName() {
            return productColorName;
        }

        public void setProductColorName(String productColorName) {
            this.productColorName = productColorName;
        }

        public String getProductSizeCode() {
            return productSizeCode;
        }

        public void setProductSizeCode(String productSizeCode) {
            this.productSizeCode = productSizeCode;
        }

        public String getProductSizeName() {
            return productSizeName;
        }

        public void setProductSizeName(String productSizeName) {
            this.productSizeName = productSizeName;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getMultibarcode() {
            return multibarcode;
        }

        public void setMultibarcode(String multibarcode) {
            this.multibarcode = multibarcode;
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

        public int getSkuSuit() {
            return skuSuit;
        }

        public void setSkuSuit(int skuSuit) {
            this.skuSuit = skuSuit;
        }

        public boolean isSkuIsAcc() {
            return skuIsAcc;
        }

        public void setSkuIsAcc(boolean skuIsAcc) {
            this.skuIsAcc = skuIsAcc;
        }

        public String getSkuAccCategory() {
            return skuAccCategory;
        }

        public void setSkuAccCategory(String skuAccCategory) {
            this.skuAccCategory = skuAccCategory;
        }
    }
}
