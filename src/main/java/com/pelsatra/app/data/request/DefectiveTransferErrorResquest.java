/*
 * One defective-transfer error row: the EPC read, its barcode and the reason text, each null until
 * set and stored unchecked.
 */
package com.pelsatra.app.data.request;

/**
 * Filled and read by DefectiveTransferFragment.
 */
public class DefectiveTransferErrorResquest {
    private String epc;
    private String barcode;
    /**
     * Free text; no length or value rule is applied here.
     */
    private String reason;

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
