/*
 * Wraps a list of multi-barcode records, each linking a skuId and barcode to an alternate
 * multiBarcode with its id and type. The element class is an inner class, not a static one, so
 * each SkuMultiBarcodeBiz is tied to an enclosing SkuMultiBarcodeListBizResponse.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

public class SkuMultiBarcodeListBizResponse extends BaseResponse {

    /**
     * Null when the reply has no skuMultiBarcodeBizList key.
     */
    private List<SkuMultiBarcodeBiz> skuMultiBarcodeBizList;

    public List<SkuMultiBarcodeBiz> getSkuMultiBarcodeBizList() {
        return skuMultiBarcodeBizList;
    }

    public void setSkuMultiBarcodeBizList(List<SkuMultiBarcodeBiz> skuMultiBarcodeBizList) {
        this.skuMultiBarcodeBizList = skuMultiBarcodeBizList;
    }

    /**
     * Declared without static, so creating one in code needs an outer instance, as in response.new
     * SkuMultiBarcodeBiz(); its fields mirror those of MultiBarcodeByProduct in a different order.
     */
    public class SkuMultiBarcodeBiz extends BaseData {

        private String skuId;
        private String barcode;
        private String multiBarcodeId;
        private String multiBarcode;
        private String multiBarcodeType;

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getMultiBarcodeId() {
            return multiBarcodeId;
        }

        public void setMultiBarcodeId(String multiBarcodeId) {
            this.multiBarcodeId = multiBarcodeId;
        }

        public String getMultiBarcode() {
            return multiBarcode;
        }

        public void setMultiBarcode(String multiBarcode) {
            this.multiBarcode = multiBarcode;
        }

        public String getMultiBarcodeType() {
            return multiBarcodeType;
        }

        public void setMultiBarcodeType(String multiBarcodeType) {
            this.multiBarcodeType = multiBarcodeType;
        }
    }

}
