/*
 * Carries an order id and a list of lines to submit, each line pairing a barcode with an integer
 * quantity. There are only getters and setters with no checks, so null lines, repeated barcodes or
 * negative quantities pass through as set.
 */
package com.pelsatra.app.data.request;

import java.util.List;

public class ElectricalOrderSubmitRequest {
    private String orderId;
    private List<ElectricalOrderLineSubmitRequestBiz> lines;

    public List<ElectricalOrderLineSubmitRequestBiz> getLines() {
        return lines;
    }

    public void setLines(List<ElectricalOrderLineSubmitRequestBiz> lines) {
        this.lines = lines;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * One submitted line; it is static, so it can be created without an outer request.
     */
    public static class ElectricalOrderLineSubmitRequestBiz {
        private String barcode;
        /**
         * Stays 0 when setOperateQty is never called.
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
