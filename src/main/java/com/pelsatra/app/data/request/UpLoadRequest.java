package com.pelsatra.app.data.request;

/**
 * Sent as JSON by RequestManager.uploadTakeStockBarcodes
 * (api/takeStockOrder/%s/task/%s/sku/append); field names are the keys.
 */
public class UpLoadRequest {
    private String barcode;
    /**
     * qty is an int, so a value never set is sent as 0.
     */
    private int qty;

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
}
