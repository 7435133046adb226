/*
 * Maps each entry of a multi-barcode lookup: every DataBean pairs a multiBarcode string with a
 * barcode string, and the list keeps whatever order the list it was given has.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.createBracodesByMultiBarcodeList (api/sku/find-by-multi-barcodes),
 * parsed by MyJsonParser; field names are the JSON keys.
 */
public class MultiBracodeByBracodeListResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        /**
         * Nothing here ties multiBarcode to barcode or rejects duplicates; two rows may share
         * either value.
         */
        private String multiBarcode;
        private String barcode;

        public String getMultiBarcode() {
            return multiBarcode;
        }

        public void setMultiBarcode(String multiBarcode) {
            this.multiBarcode = multiBarcode;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }
    }
}
