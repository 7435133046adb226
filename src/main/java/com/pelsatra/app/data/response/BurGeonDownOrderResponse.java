/*
 * Holds one downloaded order in one of three shapes: an inbound order, an outbound order or a
 * take-stock order, each under its own key. The three beans share nothing beyond BaseData and
 * differ in their fields, so callers read the getter that matches the download they made, and the
 * getters for keys the reply lacks return null. Each bean keeps an id, a code and a
 * sourceOrderCode as separate strings. As in every reply, the failure text comes through
 * BaseResponse.message.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

/**
 * Reply of RequestManager.downBgInBoundOrder, downBgOutBoundOrder, downBgTakeStockBoundOrder
 * (api/burgeon/inboundOrder/download, api/burgeon/outboundOrder/download, ...), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class BurGeonDownOrderResponse extends BaseResponse {
    /**
     * Null unless the reply has a takeStockOrder key; the getter returns the same object, so
     * changes made through it show in this response.
     */
    private TakeStockOrderBean takeStockOrder;
    /**
     * Null unless the reply has an inboundOrder key.
     */
    private InboundOrderBean inboundOrder;
    /**
     * Null unless the reply has an outboundOrder key.
     */
    private OutboundOrderBean outboundOrder;

    public TakeStockOrderBean getTakeStockOrder() {
        return takeStockOrder;
    }

    public void setTakeStockOrder(TakeStockOrderBean takeStockOrder) {
        this.takeStockOrder = takeStockOrder;
    }

    public InboundOrderBean getInboundOrder() {
        return inboundOrder;
    }

    public void setInboundOrder(InboundOrderBean inboundOrder) {
        this.inboundOrder = inboundOrder;
    }

    public OutboundOrderBean getOutboundOrder() {
        return outboundOrder;
    }

    public void setOutboundOrder(OutboundOrderBean outboundOrder) {
        this.outboundOrder = outboundOrder;
    }

    /**
     * All thirteen fields are Strings, including created and status, so no date or number parsing
     * happens in this class.
     */
    public static class InboundOrderBean extends BaseData {
        /**
         * id, code and sourceOrderCode are three separate identifiers; this class does not derive
         * one from another.
         */
        private String id;
        private String code;
        private String sourceOrderCode;
        /**
         * Only the destination warehouse code is kept on this side; the source side has both a
         * name and a code, for the warehouse and for the business unit.
         */
        private String toWarehouseCode;
        /**
         * Read and written as they stand; this class gives them no meaning beyond holding the
         * strings under these keys.
         */
        private String customFieldValue05;
        private String customFieldValue06;
        private String fromWarehouseName;
        private String fromWarehouseCode;
        private String fromBusinessUnitCode;
        private String fromBusinessUnitName;
        private String created;
        /**
         * Free text here; its possible values are not checked in this class.
         */
        private String scanType;
        /**
         * The order's own status, apart from the status that BaseResponse carries for the reply as
         * a whole; both can be set in the same object.
         */
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getToWarehouseCode() {
            return toWarehouseCode;
        }

        public void setToWarehouseCode(String toWarehouseCode) {
            this.toWarehouseCode = toWarehouseCode;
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

        public String getFromWarehouseName() {
            return fromWarehouseName;
        }

        public void setFromWarehouseName(String fromWarehouseName) {
            this.fromWarehouseName = fromWarehouseName;
        }

        public String getFromWarehouseCode() {
            return fromWarehouseCode;
        }

        public void setFromWarehouseCode(String fromWarehouseCode) {
            this.fromWarehouseCode = fromWarehouseCode;
        }

        public String getFromBusinessUnitCode() {
            return fromBusinessUnitCode;
        }

        public void setFromBusinessUnitCode(String fromBusinessUnitCode) {
            this.fromBusinessUnitCode = fromBusinessUnitCode;
        }

        public String getFromBusinessUnitName() {
            return fromBusinessUnitName;
        }

        public void setFromBusinessUnitName(String fromBusinessUnitName) {
            this.fromBusinessUnitName = fromBusinessUnitName;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getScanType() {
            return scanType;
        }

        public void setScanType(String scanType) {
            this.scanType = scanType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Mixes strings with one int, operateQty. Unlike InboundOrderBean, it keeps the destination
     * warehouse name and business unit pair and has express company fields, and it has no from
     * side.
     */
    public static class OutboundOrderBean extends BaseData {
        private String id;
        private String code;
        private String sourceOrderCode;
        private String toWarehouseName;
        private String toWarehouseCode;
        /**
         * As in InboundOrderBean, this status belongs to the order and is apart from the
         * reply-level BaseResponse status.
         */
        private String status;
        /**
         * Primitive int, so a reply without this key leaves it at 0, which reads the same as a
         * real zero.
         */
        private int operateQty;
        /**
         * Kept as the raw string from the reply; no date parsing is done here.
         */
        private String created;
        private String expressCompanyName;
        /**
         * The express company's id is a String here, next to its display name.
         */
        private String expressCompanyId;
        private String toBusinessUnitCode;
        private String toBusinessUnitName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getOperateQty() {
            return operateQty;
        }

        public void setOperateQty(int operateQty) {
            this.operateQty = operateQty;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getExpressCompanyName() {
            return expressCompanyName;
        }

        public void setExpressCompanyName(String expressCompanyName) {
            this.expressCompanyName = expressCompanyName;
        }

        public String getExpressCompanyId() {
            return expressCompanyId;
        }

        public void setExpressCompanyId(String expressCompanyId) {
            this.expressCompanyId = expressCompanyId;
        }

        public String getToBusinessUnitCode() {
            return toBusinessUnitCode;
        }

        public void setToBusinessUnitCode(String toBusinessUnitCode) {
            this.toBusinessUnitCode = toBusinessUnitCode;
        }

        public String getToBusinessUnitName() {
            return toBusinessUnitName;
        }

        public void setToBusinessUnitName(String toBusinessUnitName) {
            this.toBusinessUnitName = toBusinessUnitName;
        }
    }

    /**
     * The smallest of the three beans: identifiers, one int count snapQty and a modified time,
     * with no warehouse fields.
     */
    public static class TakeStockOrderBean extends BaseData {
        private String id;
        private String sourceOrderCode;
        /**
         * Primitive int, so it reads 0 both when the count is zero and when it was never set.
         */
        private int snapQty;
        private String code;
        /**
         * A raw string, like created in the other beans; no parsing or format check happens here.
         */
        private String modified;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSourceOrderCode() {
            return sourceOrderCode;
        }

        public void setSourceOrderCode(String sourceOrderCode) {
            this.sourceOrderCode = sourceOrderCode;
        }

        public int getSnapQty() {
            return snapQty;
        }

        public void setSnapQty(int snapQty) {
            this.snapQty = snapQty;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getModified() {
            return modified;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }
    }
}
