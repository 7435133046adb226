/*
 * Returns one page of pre-boxing lines, each giving the source order and Caze codes, the business
 * order id and code, the SKU and product with colour and size, a quantity, a unique-code flag and
 * a tag value. The wrapper holds the list and the page number; each line is a plain holder with no
 * logic, so paging and totals are all decided outside this class.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.queryPreboxingList (api/preboxing/groupByCaze), parsed by MyJsonParser;
 * field names are the JSON keys.
 */
public class PreboxingResponse extends BaseResponse {
    /**
     * Returned by reference from getData; it is null until assigned, so callers should check
     * before iterating.
     */
    private List<DataBean> data;
    /**
     * Primitive int, so it reads 0 if never set; unlike OutboundDeliveryOrderLinesResponse this
     * reply carries the current page, not a total page count.
     */
    private int currentPage;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public static class DataBean extends BaseData {
        private String sourceOrderCode;
        private String sourceCazeCode;
        /**
         * Keep buinessOrderId and buisnessOrderCode spelled exactly as they are: field names are
         * the JSON keys, so a renamed field no longer receives its value, and its getter and
         * setter names would change for callers too.
         */
        private String buinessOrderId;
        private String buisnessOrderCode;
        /**
         * Primitive int: an unset quantity reads 0, so summing qty over data counts such lines as
         * zero; for example lines with qty 3, 2 and an unset one sum to 5.
         */
        private int qty;
        private String barcode;
        private String skuName;
        private String skuId;
        private String productCode;
        private String productName;
        private String productColorCode;
        private String productColorName;
        private String productSizeCode;
        private String productSizeName;
        /**
         * Primitive boolean, so an absent flag reads false.
         */
        private boolean enableUniqueCode;
        /**
         * A String with no format enforced here; it is null until assigned.
         */
        private String tagValue;

        public String getSourceOrderCode() {
            return sourceOrderCode;
        }

        public void setSourceOrderCode(String sourceOrderCode) {
            this.sourceOrderCode = sourceOrderCode;
        }

        public String getSourceCazeCode() {
            return sourceCazeCode;
        }

        public void setSourceCazeCode(String sourceCazeCode) {
            this.sourceCazeCode = sourceCazeCode;
        }

        public String getBuinessOrderId() {
            return buinessOrderId;
        }

        public void setBuinessOrderId(String buinessOrderId) {
            this.buinessOrderId = buinessOrderId;
        }

        public String getBuisnessOrderCode() {
            return buisnessOrderCode;
        }

        public void setBuisnessOrderCode(String buisnessOrderCode) {
            this.buisnessOrderCode = buisnessOrderCode;
        }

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

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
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

        public boolean isEnableUniqueCode() {
            return enableUniqueCode;
        }

        public void setEnableUniqueCode(boolean enableUniqueCode) {
            this.enableUniqueCode = enableUniqueCode;
        }

        public String getTagValue() {
            return tagValue;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
        }
    }
}
