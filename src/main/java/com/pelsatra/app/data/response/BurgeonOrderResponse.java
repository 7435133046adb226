/*
 * Holds one page of order rows: the rows sit in data as DataBean items, and the page position sits
 * in currentPage and totalPages. Each field has a plain getter and setter with no check or
 * conversion, so whatever the parser writes is returned unchanged. A key the reply leaves out
 * keeps the field's Java default: null for the list and the strings, 0 for the ints and false for
 * the boolean.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.queryInBoundOderBoJunList, queryOutBoundOderBoJunList,
 * queryTakeStockOderBoJunList (api/burgeon/inboundOrder/list, api/burgeon/outboundOrder/list,
 * ...), parsed by MyJsonParser; field names are the JSON keys.
 */
public class BurgeonOrderResponse extends BaseResponse {
    /**
     * Null until set, so callers must check for null before iterating; an empty list means the
     * page had no rows.
     */
    private List<DataBean> data;
    /**
     * Both page counters are plain ints, so a missing key and a real 0 read the same, and a caller
     * paging through results cannot tell them apart.
     */
    private int currentPage;
    private int totalPages;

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

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * One order row, built on BaseData; apart from one flag it holds only strings, and orderDate
     * stays as the reply's raw text, so any date parsing or format check falls to the caller.
     */
    public static class DataBean extends BaseData {
        private String code;
        private String barcode;
        /**
         * Primitive boolean, so an absent key reads as false rather than null.
         */
        private boolean enableUniqueCode;
        private String orderDate;
        private String toWarehouseCode;
        private String toWarehouseName;
        private String fromWarehouseName;
        /**
         * Custom field values are kept as opaque strings; this class gives them no meaning and
         * does no conversion.
         */
        private String customFieldValue05;
        private String customFieldValue06;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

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

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public String getToWarehouseCode() {
            return toWarehouseCode;
        }

        public void setToWarehouseCode(String toWarehouseCode) {
            this.toWarehouseCode = toWarehouseCode;
        }

        public String getToWarehouseName() {
            return toWarehouseName;
        }

        public void setToWarehouseName(String toWarehouseName) {
            this.toWarehouseName = toWarehouseName;
        }

        public String getFromWarehouseName() {
            return fromWarehouseName;
        }

        public void setFromWarehouseName(String fromWarehouseName) {
            this.fromWarehouseName = fromWarehouseName;
        }

        public String getCustomFieldValue05() {
            return customFieldValue05;
        }

        public void setCustomFieldValue05(String customFieldValue05) {
            this.customFieldValue05 = customFieldValue05;
        }

        public String getCustomFieldValue06() {
            return customFieldValue06;
        }

        public void setCustomFieldValue06(String customFieldValue06) {
            this.customFieldValue06 = customFieldValue06;
        }
    }
}
