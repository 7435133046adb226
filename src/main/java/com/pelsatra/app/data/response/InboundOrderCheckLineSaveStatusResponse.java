/*
 * Holds a list of barcode rows, each with an operated quantity, plus a total record count.
 * Accessors store and return values unchanged.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.searchLineSaveStatusAsStop, parsed by MyJsonParser; field names are the
 * JSON keys.
 */
public class InboundOrderCheckLineSaveStatusResponse extends BaseResponse {
    /**
     * Set independently of data, so it may differ from data.size(); for example, it can report 40
     * records while the list holds 20 rows.
     */
    private int totalRecords;
    /**
     * Null until setData runs. getData returns this same reference.
     */
    private List<InboundOrderCheckLineSaveStatusBiz> data;

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<InboundOrderCheckLineSaveStatusBiz> getData() {
        return data;
    }

    public void setData(List<InboundOrderCheckLineSaveStatusBiz> data) {
        this.data = data;
    }

    public static class InboundOrderCheckLineSaveStatusBiz extends BaseData {
        private String barcode;
        /**
         * Reads 0 when never set.
         */
        private int operateQty;

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public int getOperateQty() {
            return operateQty;
        }

        public void setOperateQty(int operateQty) {
            this.operateQty = operateQty;
        }
    }
}
