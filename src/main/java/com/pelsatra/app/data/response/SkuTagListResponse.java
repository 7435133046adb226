/*
 * Models a tag list reply: two paging counts, totalPages and totalRecords, and a list of DataBean
 * rows, each carrying an epc. A row ties that epc to its SKU (skuId, skuName, barcode,
 * multiBarcodeId), its product (productCode, productName, color and size codes and names), three
 * boolean flags and an operation position type and name. It also carries source fields such as
 * puOrderCode, channelName, providerCode and skuSourceCode.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.queryEpcListOfBarcode, queryEpcListOfProdCode, queryEpcList,
 * queryEpcListOfStyle and others (api/skuTag/list, api/sku/list), parsed by MyJsonParser; field
 * names are the JSON keys.
 */
public class SkuTagListResponse extends BaseResponse {
    /**
     * Null until setData runs; getData hands back that list itself, so a caller that sorts or
     * filters it changes this reply.
     */
    private List<DataBean> data;
    /**
     * totalPages and totalRecords are two separate counts, both int and so 0 when never set;
     * neither is derived here from data or from the other.
     */
    private int totalPages;
    private int totalRecords;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    /**
     * A plain bean with no logic: each getter returns its field and each setter overwrites it, so
     * values come only from whatever fills the bean.
     */
    public static class DataBean extends BaseData {
        /**
         * The three boolean fields, quality, interception and recyclable, read false until set,
         * and their getters use the is prefix instead of get.
         */
        private boolean quality;
        /**
         * Kept as a string, so leading zeros or letters are stored as given, and comparisons must
         * be string comparisons.
         */
        private String epc;
        private String barcode;
        private boolean interception;
        /**
         * A string separate from barcode; the bean does not relate the two.
         */
        private String multiBarcodeId;
        private String id;
        private String skuId;
        private String productCode;
        private String productName;
        private boolean recyclable;
        private String skuName;
        /**
         * Both are stored as plain strings rather than an enum, so any value passes through
         * unchecked.
         */
        private String operationPositionType;
        private String operationPositionName;
        /**
         * Kept as a string rather than a date type, so no parsing or time zone handling happens
         * here.
         */
        private String modified;
        /**
         * Another string identifier beside id, epc and skuSourceCode; each is stored and read on
         * its own.
         */
        private String uniqueCode;
        /**
         * These source fields match the keys in SkuLastPuInfoResponse, except channelName, which
         * is named channel there, so one bean can't be read as the other without mapping that key.
         */
        private String puOrderCode;
        private String channelName;
        private String providerCode;
        private String skuSourceCode;
        /**
         * Color and size each have a code field and a name field; all four are independent
         * strings, and nothing checks that a code matches its name.
         */
        private String productColorCode;
        private String productColorName;
        private String productSizeCode;
        private String productSizeName;

        public boolean isQuality() {
            return quality;
        }

        public void setQuality(boolean quality) {
            this.quality = quality;
        }

        public String getEpc() {
            return epc;
        }

        public void setEpc(String epc) {
            this.epc = epc;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public boolean isInterception() {
            return interception;
        }

        public void setInterception(boolean interception) {
            this.interception = interception;
        }

        public String getMultiBarcodeId() {
            return multiBarcodeId;
        }

        public void setMultiBarcodeId(String multiBarcodeId) {
            this.multiBarcodeId = multiBarcodeId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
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

        public boolean isRecyclable() {
            return recyclable;
        }

        public void setRecyclable(boolean recyclable) {
            this.recyclable = recyclable;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getOperationPositionType() {
            return operationPositionType;
        }

        public void setOperationPositionType(String operationPositionType) {
            this.operationPositionType = operationPositionType;
        }

        public String getOperationPositionName() {
            return operationPositionName;
        }

        public void setOperationPositionName(String operationPositionName) {
            this.operationPositionName = operationPositionName;
        }

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public String getUniqueCode() {
            return uniqueCode;
        }

        public void setUniqueCode(String uniqueCode) {
            this.uniqueCode = uniqueCode;
        }

        public String getPuOrderCode() {
            return puOrderCode;
        }

        public void setPuOrderCode(String puOrderCode) {
            this.puOrderCode = puOrderCode;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getProviderCode() {
            return providerCode;
        }

        public void setProviderCode(String providerCode) {
            this.providerCode = providerCode;
        }

        public String getSkuSourceCode() {
            return skuSourceCode;
        }

        public void setSkuSourceCode(String skuSourceCode) {
            this.skuSourceCode = skuSourceCode;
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
    }
}
