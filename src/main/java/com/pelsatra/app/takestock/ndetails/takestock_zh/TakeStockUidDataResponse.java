/*
 * Holds the server's reply listing barcodes for a stock-taking order, each row saying whether that
 * barcode is tracked by unique code; the JSON parser fills the list and its beans through the
 * setters.
 */
package com.pelsatra.app.takestock.ndetails.takestock_zh;

import android.extend.data.BaseData;
import com.pelsatra.app.data.response.BaseResponse;

import java.util.List;

/**
 * Reply of RequestManager.downZhiHeTsOrderLins, parsed by MyJsonParser; field names are the JSON
 * keys.
 */
public class TakeStockUidDataResponse extends BaseResponse {
    /**
     * Stays null until setData is called, so a reply that carries no rows may leave it null rather
     * than empty.
     */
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
         * A Java boolean field, so it stays false when the reply never sets it.
         */
        private boolean enableUniqueCode;

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public boolean isEnableUniqueCode() {
            return enableUniqueCode;
        }

        public void setEnableUniqueCode(boolean enableUniqueCode) {
            this.enableUniqueCode = enableUniqueCode;
        }
    }
}
