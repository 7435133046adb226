/*
 * Holds a single task reply as flat fields on the response object itself, with no data list: codes
 * and locationId as text, tag and barcode counts as int, and countingQty as a double.
 */
package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.refreshStockStatus, parsed by MyJsonParser; field names are the JSON
 * keys.
 */
public class TakeStockTsOrder extends BaseResponse {
    private String code;
    private String takeStockOrderCode;
    /**
     * countingQty is a double, so a value like 3 reads back as 3.0; the other counts in this class
     * are int.
     */
    private double countingQty;
    private String locationId;
    /**
     * skuTagQty and barcodeQty default to 0 if never set.
     */
    private int skuTagQty;
    private int barcodeQty;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTakeStockOrderCode() {
        return takeStockOrderCode;
    }

    public void setTakeStockOrderCode(String takeStockOrderCode) {
        this.takeStockOrderCode = takeStockOrderCode;
    }

    public double getCountingQty() {
        return countingQty;
    }

    public void setCountingQty(double countingQty) {
        this.countingQty = countingQty;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public int getSkuTagQty() {
        return skuTagQty;
    }

    public void setSkuTagQty(int skuTagQty) {
        this.skuTagQty = skuTagQty;
    }

    public int getBarcodeQty() {
        return barcodeQty;
    }

    public void setBarcodeQty(int barcodeQty) {
        this.barcodeQty = barcodeQty;
    }
}
