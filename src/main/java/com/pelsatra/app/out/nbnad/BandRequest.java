/*
 * Holds one SKU's band data: its code and name, a scanned quantity and a list of EPC strings. The
 * fields are set separately, so nothing here keeps scanQty equal to the size of epcs.
 */
package com.pelsatra.app.out.nbnad;

import java.util.ArrayList;
import java.util.List;

/**
 * Filled and read by OutBoundNoBandFragment.
 */
public class BandRequest {
    private String sku;
    private int scanQty;
    /**
     * Starts as an empty list, and getEpcs returns this same list, so adding to the returned list
     * changes this object.
     */
    private List<String> epcs = new ArrayList<>();
    private String skuName;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getScanQty() {
        return scanQty;
    }

    public void setScanQty(int scanQty) {
        this.scanQty = scanQty;
    }

    public List<String> getEpcs() {
        return epcs;
    }

    public void setEpcs(List<String> epcs) {
        this.epcs = epcs;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }
}
