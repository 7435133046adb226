/*
 * Reports the result of a pre-boxing scan in three parts: a Caze record with code, id and name, an
 * outbound order record, and a list of pre-boxing lines with quantities per SKU. Each part is a
 * nested holder class and the outer object only stores references to them, so one reply gives the
 * caller the order details and the lines together. No class here checks or derives a value; the
 * getters return exactly what was set.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

/**
 * Reply of RequestManager.PreBoxingScanWrite (api/preboxing/scan), parsed by MyJsonParser; field
 * names are the JSON keys.
 */
public class PreBoxingScanWriteResponse extends BaseResponse {
    /**
     * Null until assigned; a caller reading getCaze().getCode() must check for null first.
     */
    private CazeBean caze;
    private OutboundOrderBean outboundOrder;
    /**
     * The getter returns this same list, not a copy, so edits by a caller change the reply itself.
     */
    private List<PreBoxingsBean> preBoxings;

    public CazeBean getCaze() {
        return caze;
    }

    public void setCaze(CazeBean caze) {
        this.caze = caze;
    }

    public OutboundOrderBean getOutboundOrder() {
        return outboundOrder;
    }

    public void setOutboundOrder(OutboundOrderBean outboundOrder) {
        this.outboundOrder = outboundOrder;
    }

    public List<PreBoxingsBean> getPreBoxings() {
        return preBoxings;
    }

    public void setPreBoxings(List<PreBoxingsBean> preBoxings) {
        this.preBoxings = preBoxings;
    }

    public static class CazeBean extends BaseData {
        private String code;
        private String id;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * All eight fields are Strings, including created and status, so no date parsing or status
     * mapping happens here; callers must interpret the text.
     */
    public static class OutboundOrderBean extends BaseData {
        private String fromWarehouseName;
        private String sourceOrderCode;
        private String id;
        /**
         * A String here, whereas OutboundOrderSimpleInfoResponse keeps created as a Date, so the
         * two replies are not interchangeable when formatting dates.
         */
        private String created;
        private String customFieldValue01;
        private String toWarehouseName;
        private String toBusinessUnitName;
        private String status;

        public String getFromWarehouseName() {
            return fromWarehouseName;
        }

        public void setFromWarehouseName(String fromWarehouseName) {
            this.fromWarehouseName = fromWarehouseName;
        }

        public String getSourceOrderCode() {
            return sourceOrderCode;
        }

        public void setSourceOrderCode(String sourceOrderCode) {
            this.sourceOrderCode = sourceOrderCode;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getCustomFieldValue01() {
            return customFieldValue01;
        }

        public void setCustomFieldValue01(String customFieldValue01) {
            this.customFieldValue01 = customFieldValue01;
        }

        public String getToWarehouseName() {
            return toWarehouseName;
        }

        public void setToWarehouseName(String toWarehouseName) {
            this.toWarehouseName = toWarehouseName;
        }

        public String getToBusinessUnitName() {
            return toBusinessUnitName;
        }

        public void setToBusinessUnitName(String toBusinessUnitName) {
            this.toBusinessUnitName = toBusinessUnitName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Lines carry skuId and barcode side by side, so callers can key them by either.
     */
    public static class PreBoxingsBean extends BaseData {
        /**
         * Primitive int, so a line whose quantity is never set reads 0 rather than null; a sum
         * over preBoxings counts such lines as zero.
         */
        private int qty;
        private String barcode;
        private String skuName;
        private String skuId;
        /**
         * Unset reads false, so an absent flag and an explicit false look the same to callers.
         */
        private boolean enableUniqueCode;

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public boolean isEnableUniqueCode() {
            return enableUniqueCode;
        }

        public void setEnableUniqueCode(boolean enableUniqueCode) {
            this.enableUniqueCode = enableUniqueCode;
        }
    }
}
