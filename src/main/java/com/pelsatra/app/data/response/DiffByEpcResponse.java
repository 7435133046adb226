/*
 * Holds one page of EPC values from a stock-take lookup, with each row carrying only an EPC
 * string, plus the reported page number.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.FindEpcByBarcodeRequest (api/takeStockOrder/findEpc/barcode), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class DiffByEpcResponse extends BaseResponse {
    private List<DataBean> data;
    /**
     * A primitive int, so it reads 0 when never set.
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

    /**
     * The only field is epc, and a row with no epc keeps it null.
     */
    public static class DataBean extends BaseData {
        private String epc;

        public String getEpc() {
            return epc;
        }

        public void setEpc(String epc) {
            this.epc = epc;
        }
    }
}
