/*
 * Holds a page of box rows. data lists DataBean entries with a code, printCount and outboundQty,
 * and currentPage gives the page number. BaseResponse supplies the shared reply fields, and
 * nothing here does more than store and return values.
 */
package com.pelsatra.app.inbound.zhihe.document;

import android.extend.data.BaseData;
import com.pelsatra.app.data.response.BaseResponse;

import java.util.List;

/**
 * Reply of RequestManager.queryBoxByCazeIds (api/caze/list), parsed by MyJsonParser; field names
 * are the JSON keys.
 */
public class InBoundDocumentCaseTrackResponse extends BaseResponse {
    private List<DataBean> data;
    /**
     * A primitive, so it reads 0 when never set.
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

    public static class DataBean extends BaseData {
        private int printCount;
        private String code;
        /**
         * Kept as a String while printCount is an int, so a caller needing the number must parse
         * it.
         */
        private String outboundQty;

        public int getPrintCount() {
            return printCount;
        }

        public void setPrintCount(int printCount) {
            this.printCount = printCount;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getOutboundQty() {
            return outboundQty;
        }

        public void setOutboundQty(String outboundQty) {
            this.outboundQty = outboundQty;
        }
    }
}
