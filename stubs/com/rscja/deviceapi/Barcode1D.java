package com.rscja.deviceapi;

import com.rscja.deviceapi.exception.ConfigurationException;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the Chainway device SDK's 1D barcode module. There is no scan engine: scan()
 * returns the next barcode that the run handed in with feedBarcode, or null.
 */
public class Barcode1D {
    private static Barcode1D instance;
    private static final Queue<String> barcodes = new ConcurrentLinkedQueue<>();

    private boolean powerOn;

    public static synchronized Barcode1D getInstance() throws ConfigurationException {
        if (instance == null) {
            instance = new Barcode1D();
        }
        return instance;
    }

    public static void feedBarcode(String barcode) {
        barcodes.add(barcode);
    }

    public boolean open() {
        powerOn = true;
        return true;
    }

    public String scan() {
        return powerOn ? barcodes.poll() : null;
    }

    public void stopScan() {
    }

    public void close() {
        powerOn = false;
    }

    public boolean isPowerOn() {
        return powerOn;
    }
}
