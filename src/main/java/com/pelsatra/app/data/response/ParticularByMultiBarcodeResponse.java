/*
 * Answers a lookup by several barcodes with a list of SKU records carrying ids, codes, names and
 * two boolean flags. The wrapper only holds the list, and each record is a plain holder with no
 * logic.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.findParticularByMultiBarcode, parsed by MyJsonParser; field names are
 * the JSON keys.
 */
public class ParticularByMultiBarcodeResponse extends BaseResponse {
    /**
     * Returned by reference from getData, so callers share and can modify this list; it is null
     * until assigned.
     */
    private List<SkuParticularBiz> data;

    public List<SkuParticularBiz> getData() {
        return data;
    }

    public void setData(List<SkuParticularBiz> data) {
        this.data = data;
    }

    /**
     * Each record has both an id and a barcode, so callers can key it by either.
     */
    public static class SkuParticularBiz extends BaseData {
        /**
         * Primitive boolean, so it reads false whenever it is never set; a caller cannot tell an
         * absent flag from an explicit false.
         */
        private boolean enableUniqueCode;
        private String brandCode;
        private String productCode;
        private String barcode;
        private String id;
        private String productName;
        /**
         * Also primitive, with the same rule: unset means false.
         */
        private boolean interception;
        private String name;

        public boolean isEnableUniqueCode() {
            return enableUniqueCode;
        }

        public void setEnableUniqueCode(boolean enableUniqueCode) {
            this.enableUniqueCode = enableUniqueCode;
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

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public boolean isInterception() {
            return interception;
        }

        public void setInterception(boolean interception) {
            this.interception = interception;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
