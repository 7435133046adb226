package com.rscja.barcode;

/**
 * Stand-in for the Chainway device SDK: hands out the one barcode decoder of the device.
 */
public class BarcodeFactory {
    private static final BarcodeFactory instance = new BarcodeFactory();
    private final BarcodeDecoder decoder = new BarcodeDecoder();

    public static BarcodeFactory getInstance() {
        return instance;
    }

    public BarcodeDecoder getBarcodeDecoder() {
        return decoder;
    }
}
