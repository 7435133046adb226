/*
 * Wraps the list of printers the server reports, each known only by its name.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.getPrinters, parsed by MyJsonParser; field names are the JSON keys.
 */
public class PrintListResponse extends BaseResponse {
    /**
     * Returned by reference and null until assigned, so a caller should check for null before
     * iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        private String printerName;

        public String getPrinterName() {
            return printerName;
        }

        public void setPrinterName(String printerName) {
            this.printerName = printerName;
        }
    }
}
