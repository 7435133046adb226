/*
 * Models a save request made of one header and a list of line items, each defined as a nested
 * static class so it can be created without an outer instance. The getters return the stored
 * objects themselves and the setters keep the given references, so changing a list after
 * setDetails also changes the request.
 */
package com.pelsatra.app.data.request;

import java.util.List;

public class OutboundOrderSaveRequest {
    private OutboundOrderHeaderImportRequestBiz header;
    /**
     * Details stays null until setDetails is called; an empty list and a null list are kept as
     * different values.
     */
    private List<OutboundOrderLineImportRequestBiz> details;

    public OutboundOrderHeaderImportRequestBiz getHeader() {
        return header;
    }

    public void setHeader(OutboundOrderHeaderImportRequestBiz header) {
        this.header = header;
    }

    public List<OutboundOrderLineImportRequestBiz> getDetails() {
        return details;
    }

    public void setDetails(List<OutboundOrderLineImportRequestBiz> details) {
        this.details = details;
    }

    public static class OutboundOrderLineImportRequestBiz {
        /**
         * barcode : string
         * qty : 0
         * retailPrice : 0
         * businessPrice : 0
         */

        private String barcode;
        /**
         * Quantity and both prices are int, so they default to 0 when never set and hold whole
         * numbers only; a price with a fractional part cannot be stored.
         */
        private int qty;
        private int retailPrice;
        private int businessPrice;

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public int getRetailPrice() {
            return retailPrice;
        }

        public void setRetailPrice(int retailPrice) {
            this.retailPrice = retailPrice;
        }

        public int getBusinessPrice() {
            return businessPrice;
        }

        public void setBusinessPrice(int businessPrice) {
            this.businessPrice = businessPrice;
        }
    }

    public static class OutboundOrderHeaderImportRequestBiz {
        /**
         * this 单据 ID
         * */
        private String outboundDeliveryOrderId;
        /**
         * toWarehouseCode : string
         * fromWarehouseCode : string
         * sourceOrderCode : string
         */
        private String toWarehouseCode;
        private String fromWarehouseCode;
        private String sourceOrderCode;

        public String getToWarehouseCode() {
            return toWarehouseCode;
        }

        public void setToWarehouseCode(String toWarehouseCode) {
            this.toWarehouseCode = toWarehouseCode;
        }

        public String getFromWarehouseCode() {
            return fromWarehouseCode;
        }

        public void setFromWarehouseCode(String fromWarehouseCode) {
            this.fromWarehouseCode = fromWarehouseCode;
        }

        public String getSourceOrderCode() {
            return sourceOrderCode;
        }

        public void setSourceOrderCode(String sourceOrderCode) {
            this.sourceOrderCode = sourceOrderCode;
        }

        public String getOutboundDeliveryOrderId() {
            return outboundDeliveryOrderId;
        }

        public void setOutboundDeliveryOrderId(String outboundDeliveryOrderId) {
            this.outboundDeliveryOrderId = outboundDeliveryOrderId;
        }
    }
}
