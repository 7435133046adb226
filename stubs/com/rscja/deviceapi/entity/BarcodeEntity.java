package com.rscja.deviceapi.entity;

/**
 * Stand-in for the Chainway device SDK: one decoded barcode.
 */
public class BarcodeEntity {
    private String barcodeData;

    public BarcodeEntity() {
    }

    public String getBarcodeData() {
        return barcodeData;
    }

    public void setBarcodeData(String barcodeData) {
        this.barcodeData = barcodeData;
    }
}
