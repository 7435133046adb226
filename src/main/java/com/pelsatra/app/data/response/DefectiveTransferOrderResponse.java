/*
 * Carries one page of defective-goods transfer orders: a list of flat order rows plus the page
 * number the reply reports. Each row names both the sending and the receiving warehouse, each with
 * code, name, address, contact and phone. Rows also hold courier details, a quantity, a
 * description and the operator's name. No field is derived or checked. Getters return the stored
 * values, so fields never set stay null and currentPage stays 0.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.queryTransferOrders (api/defective-transfer-order/list), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class DefectiveTransferOrderResponse extends BaseResponse {
    /**
     * Holds the rows of the current page only. It is null when never set, so do not assume an
     * empty list.
     */
    private List<DataBean> data;
    /**
     * A primitive int, so it reads 0 when never set. A reply without a page number and a reply
     * with page 0 look the same here.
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
     * All eighteen fields are strings, the quantity included, so any numeric use needs parsing by
     * the caller.
     */
    public static class DataBean extends BaseData {
        private String code;
        /**
         * Courier company and tracking number are independent strings; either can be set without
         * the other.
         */
        private String expressCompanyName;
        private String expressNumber;
        private String fromWarehouseName;
        private String id;
        /**
         * Raw timestamp text as sent; ordering and formatting are left to the caller.
         */
        private String modified;
        private String description;
        /**
         * Stored as text, for example "12". Integer.parseInt on this value throws
         * NumberFormatException if the text is empty or not a number.
         */
        private String qty;
        /**
         * The sender and the receiver each have code, name, address, contact and tel fields. The
         * "from" group is split: fromWarehouseName sits near the top, and its address, contact and
         * tel come last.
         */
        private String fromWarehouseCode;
        private String toWarehouseCode;
        private String toWarehouseName;
        private String toWarehouseAddress;
        private String toWarehouseContact;
        private String toWarehouseTel;
        /**
         * Holds only a name; no employee id is carried on this row.
         */
        private String operateEmployeeName;
        private String fromWarehouseAddress;
        private String fromWarehouseContact;
        private String fromWarehouseTel;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getExpressCompanyName() {
            return expressCompanyName;
        }

        public void setExpressCompanyName(String expressCompanyName) {
            this.expressCompanyName = expressCompanyName;
        }

        public String getExpressNumber() {
            return expressNumber;
        }

        public void setExpressNumber(String expressNumber) {
            this.expressNumber = expressNumber;
        }

        public String getFromWarehouseName() {
            return fromWarehouseName;
        }

        public void setFromWarehouseName(String fromWarehouseName) {
            this.fromWarehouseName = fromWarehouseName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getFromWarehouseCode() {
            return fromWarehouseCode;
        }

        public void setFromWarehouseCode(String fromWarehouseCode) {
            this.fromWarehouseCode = fromWarehouseCode;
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

        public String getToWarehouseAddress() {
            return toWarehouseAddress;
        }

        public void setToWarehouseAddress(String toWarehouseAddress) {
            this.toWarehouseAddress = toWarehouseAddress;
        }

        public String getToWarehouseContact() {
            return toWarehouseContact;
        }

        public void setToWarehouseContact(String toWarehouseContact) {
            this.toWarehouseContact = toWarehouseContact;
        }

        public String getToWarehouseTel() {
            return toWarehouseTel;
        }

        public void setToWarehouseTel(String toWarehouseTel) {
            this.toWarehouseTel = toWarehouseTel;
        }

        public String getOperateEmployeeName() {
            return operateEmployeeName;
        }

        public void setOperateEmployeeName(String operateEmployeeName) {
            this.operateEmployeeName = operateEmployeeName;
        }

        public String getFromWarehouseAddress() {
            return fromWarehouseAddress;
        }

        public void setFromWarehouseAddress(String fromWarehouseAddress) {
            this.fromWarehouseAddress = fromWarehouseAddress;
        }

        public String getFromWarehouseContact() {
            return fromWarehouseContact;
        }

        public void setFromWarehouseContact(String fromWarehouseContact) {
            this.fromWarehouseContact = fromWarehouseContact;
        }

        public String getFromWarehouseTel() {
            return fromWarehouseTel;
        }

        public void setFromWarehouseTel(String fromWarehouseTel) {
            this.fromWarehouseTel = fromWarehouseTel;
        }
    }
}
