/*
 * Holds a single inbound order rather than a list. The order carries its id, code, source order
 * code and status, the target warehouse name and code, and the source warehouse name. It also
 * carries the source business unit code, created and modified text, and a quantity. The outer
 * class wraps that one bean and exposes it through a getter and a setter, and values are stored
 * and returned unchanged.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

/**
 * Reply of RequestManager.queryInboundScan (api/icicle/inbound/scan), parsed by MyJsonParser;
 * field names are the JSON keys.
 */
public class InboundScanResponse extends BaseResponse {
    /**
     * Null until setInboundOrder runs, so callers must check it before reading its fields.
     */
    private InboundOrderBean inboundOrder;

    public InboundOrderBean getInboundOrder() {
        return inboundOrder;
    }

    public void setInboundOrder(InboundOrderBean inboundOrder) {
        this.inboundOrder = inboundOrder;
    }

    public static class InboundOrderBean extends BaseData {
        private String modified;
        private String code;
        private String sourceOrderCode;
        /**
         * A free-form String; no valid values are defined here.
         */
        private String status;
        private String id;
        private String toWarehouseName;
        private String toWarehouseCode;
        /**
         * Only the source warehouse name is held, not its code, unlike the rows of
         * InBoundOrderListResponse, which carry both.
         */
        private String fromWarehouseName;
        private String fromBusinessUnitCode;
        /**
         * created and modified are raw Strings with no parsing.
         */
        private String created;
        /**
         * A primitive int, so an order with no quantity set reads 0.
         */
        private int qty;

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getSourceOrderCode() {
            return sourceOrderCode;
        }

        public void setSourceOrderCode(String sourceOrderCode) {
            this.sourceOrderCode = sourceOrderCode;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getToWarehouseName() {
            return toWarehouseName;
        }

        public void setToWarehouseName(String toWarehouseName) {
            this.toWarehouseName = toWarehouseName;
        }

        public String getToWarehouseCode() {
            return toWarehouseCode;
        }

        public void setToWarehouseCode(String toWarehouseCode) {
            this.toWarehouseCode = toWarehouseCode;
        }

        public String getFromWarehouseName() {
            return fromWarehouseName;
        }

        public void setFromWarehouseName(String fromWarehouseName) {
            this.fromWarehouseName = fromWarehouseName;
        }

        public String getFromBusinessUnitCode() {
            return fromBusinessUnitCode;
        }

        public void setFromBusinessUnitCode(String fromBusinessUnitCode) {
            this.fromBusinessUnitCode = fromBusinessUnitCode;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }
    }
}
