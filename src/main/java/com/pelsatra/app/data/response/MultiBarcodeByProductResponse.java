/*
 * Holds a list of alternate barcodes for a product, each entry pairing a skuId and main barcode
 * with a multiBarcode, its id and its type, all as text. There is no objectFromData here, so
 * callers create it through their own deserialisation; the list field is named datas, which is the
 * key a name-based mapper such as Gson looks for.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

public class MultiBarcodeByProductResponse extends BaseResponse {

    /**
     * Left null when the reply lacks this key; an empty JSON array gives an empty list instead.
     */
    private List<MultiBarcodeByProduct> datas;
    public List<MultiBarcodeByProduct> getDatas() {
        return datas;
    }

    public void setDatas(List<MultiBarcodeByProduct> datas) {
        this.datas = datas;
    }


    public static class MultiBarcodeByProduct extends BaseData{

        private String barcode;
        private String multiBarcode;
        private String multiBarcodeId;
        private String multiBarcodeType;
        private String skuId;


        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getMultiBarcode() {
            return multiBarcode;
        }

        public void setMultiBarcode(String multiBarcode) {
            this.multiBarcode = multiBarcode;
        }

        public String getMultiBarcodeId() {
            return multiBarcodeId;
        }

        public void setMultiBarcodeId(String multiBarcodeId) {
            this.multiBarcodeId = multiBarcodeId;
        }

        public String getMultiBarcodeType() {
            return multiBarcodeType;
        }

        public void setMultiBarcodeType(String multiBarcodeType) {
            this.multiBarcodeType = multiBarcodeType;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }
    }


}
