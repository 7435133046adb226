/*
 * Models a list of barcode counts: each DataBean pairs a barcode string with an int qty, and the
 * class only stores and returns them.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.uploadFindTakeStockBarcodes (api/takeStockOrder/%s/task/%s/find-sku),
 * parsed by MyJsonParser; field names are the JSON keys.
 */
public class TakeStockBarcodeFindResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String barcode;
        /**
         * Reads 0 when never set, so here a missing qty can't be told apart from a real zero.
         */
        private int qty;

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }
    }
}
