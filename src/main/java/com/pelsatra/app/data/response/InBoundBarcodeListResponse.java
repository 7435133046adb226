/*
 * Holds one page of inbound barcode lines together with the page position: currentPage and
 * totalPages locate that page within the full result. Each DataBean row ties a barcode to its
 * source case, its SKU, product, colour and size codes and names, a quantity, a unique-code flag,
 * a tag value and a save status. Accessors store and return values unchanged. Three sku-prefixed
 * fields are also public and can be written directly.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.downloadInBoundOrderDetail (api/inboundOrder/getPreboxing), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class InBoundBarcodeListResponse extends BaseResponse {
    /**
     * Null until setData runs. getData returns this same list object.
     */
    private List<DataBean> data;
    /**
     * Both counters default to 0 if never set. Nothing here checks that currentPage stays within
     * totalPages; for example, page 3 of 2 is stored as given.
     */
    private int currentPage;
    private int totalPages;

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

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public static class DataBean extends BaseData {
        /**
         * The quantity of this barcode line; reads 0 when unset.
         */
        private int qty;
        /**
         * The source case's id and code are separate fields, and nothing here keeps them
         * consistent with each other.
         */
        private String sourceCazeId;
        private String sourceCazeCode;
        private String barcode;
        private String skuName;
        /**
         * skuId, skuSourceCode and skuName are independent fields; setting one leaves the others
         * untouched.
         */
        private String skuId;
        private String skuSourceCode;
        private String productCode;
        private String productName;
        private String productColorCode;
        private String productColorName;
        private String productSizeCode;
        private String productSizeName;
        /**
         * Spelled multibarcode here but multiBarcode in ElectricalOrderHeaderDetailsResponse, so
         * the two beans do not share this field name.
         */
        private String multibarcode;
        /**
         * False unless set.
         */
        private boolean enableUniqueCode;
        private String tagValue;
        /**
         * A free-form String; this class defines no allowed values for it.
         */
        private String saveStatus;
        /**
         * skuSuit, skuIsAcc and skuAccCategory are public, so code may assign them without going
         * through the setters, and any logic added to those setters would be skipped by such
         * writes. Here skuSuit is an int and skuIsAcc a boolean, while InBoundOrderListResponse
         * holds the same names as Strings.
         */
        public int skuSuit;
        public boolean skuIsAcc;
        public String skuAccCategory;

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public String getSourceCazeId() {
            return sourceCazeId;
        }

        public void setSourceCazeId(String sourceCazeId) {
            this.sourceCazeId = sourceCazeId;
        }

        public String getSourceCazeCode() {
            return sourceCazeCode;
        }

        public void setSourceCazeCode(String sourceCazeCode) {
            this.sourceCazeCode = sourceCazeCode;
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

        public String getSkuSourceCode() {
            return skuSourceCode;
        }

        public void setSkuSourceCode(String skuSourceCode) {
            this.skuSourceCode = skuSourceCode;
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

        public String getMultibarcode() {
            return multibarcode;
        }

        public void setMultibarcode(String multibarcode) {
            this.multibarcode = multibarcode;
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

        public String getSaveStatus() {
            return saveStatus;
        }

        public void setSaveStatus(String saveStatus) {
            this.saveStatus = saveStatus;
        }

        /**
         * Returns the public field, which may have been written directly rather than through
         * setSkuSuit.
         */
        public int getSkuSuit() {
            return skuSuit;
        }

        public void setSkuSuit(int skuSuit) {
            this.skuSuit = skuSuit;
        }

        /**
         * The boolean getter for the field skuIsAcc, formed by adding the is prefix to its name.
         */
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
