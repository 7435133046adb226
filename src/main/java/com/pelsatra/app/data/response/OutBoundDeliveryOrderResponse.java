/*
 * Holds one page of delivery orders: a list of DataBean rows and the current page number. Each row
 * has its own id, code, source order code, status and modified value, plus the code, name and id
 * of the destination warehouse. Row fields are private strings reached through accessors that
 * store and return them unchanged.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.getOutboundDeliveryOrderList (api/outboundDeliveryOrder/list), parsed
 * by MyJsonParser; field names are the JSON keys.
 */
public class OutBoundDeliveryOrderResponse extends BaseResponse {
    private List<DataBean> data;
    /**
     * int with a default of 0, so a reply with no page set reads as page 0.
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
        private String id;
        /**
         * The destination warehouse is described three ways (code, name, id); they are set one by
         * one and nothing here checks that they refer to the same warehouse.
         */
        private String toWarehouseCode;
        private String toWarehouseName;
        private String toWarehouseId;
        private String code;
        private String status;
        /**
         * Raw string; no parsing or ordering is done here.
         */
        private String modified;
        private String sourceOrderCode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getToWarehouseId() {
            return toWarehouseId;
        }

        public void setToWarehouseId(String toWarehouseId) {
            this.toWarehouseId = toWarehouseId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public String getSourceOrderCode() {
            return sourceOrderCode;
        }

        public void setSourceOrderCode(String sourceOrderCode) {
            this.sourceOrderCode = sourceOrderCode;
        }
    }
}
