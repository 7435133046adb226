/*
 * Holds a list of DataBean rows for outbound cases: each has an id, a name and an int outboundQty,
 * plus barcode, product, sku and accessory values. Apart from outboundQty every value is a string,
 * including qty and the flag-like fields, so callers must parse them before comparing or counting.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.checkCaseListByOrderId, parsed by MyJsonParser; field names are the
 * JSON keys.
 */
public class OutBoundCaseListResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String id;
        private String name;
        /**
         * Primitive int with a 0 default, while qty below is a String; the two are separate fields
         * and nothing here keeps them equal.
         */
        private int outboundQty;
        /**
         * Public from here down, so these fields can be assigned directly as well as through their
         * setters.
         */
        public String qty;
        public String barcode;
        public String productId;
        public String skuName;
        /**
         * A String, not a boolean: it holds whatever text was set, and turning it into true or
         * false is left to the caller; with Boolean.parseBoolean only "true", ignoring case, gives
         * true, so null or "1" give false.
         */
        public String enableUniqueCode;
        public String skuSuit;
        public String skuIsAcc;
        public String skuAccCategory;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOutboundQty() {
            return outboundQty;
        }

        public void setOutboundQty(int outboundQty) {
            this.outboundQty = outboundQty;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getEnableUniqueCode() {
            return enableUniqueCode;
        }

        public void setEnableUniqueCode(String enableUniqueCode) {
            this.enableUniqueCode = enableUniqueCode;
        }

        public String getSkuSuit() {
            return skuSuit;
        }

        public void setSkuSuit(String skuSuit) {
            this.skuSuit = skuSuit;
        }

        public String getSkuIsAcc() {
            return skuIsAcc;
        }

        public void setSkuIsAcc(String skuIsAcc) {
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
