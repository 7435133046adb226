/*
 * Holds one binding-detection row: a status, the tag EPC, its SKU and a multi barcode, each stored
 * exactly as given.
 */
package com.pelsatra.app.data.request;

/**
 * Filled and read by BindIngDetectionAdapter, BindingDetectionFragment.
 */
public class BindDetectionRequest {
    /**
     * Any string is kept; the class defines no set of status values, and every field stays null
     * until it is set.
     */
    private String status;
    private String epc;
    private String sku;
    private String multiBarcode;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEpc() {
        return epc;
    }

    public void setEpc(String epc) {
        this.epc = epc;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getMultiBarcode() {
        return multiBarcode;
    }

    public void setMultiBarcode(String multiBarcode) {
        this.multiBarcode = multiBarcode;
    }
}
