package com.zebra.adc.decoder;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the 2D soft decoder of the Chainway C76. There is no scan engine: a barcode that
 * the run hands in with feedBarcode goes to the scan callback while a scan is running, and ends
 * that scan.
 */
public class Barcode2DWithSoft {
    private static Barcode2DWithSoft instance;

    private boolean powerOn;
    private boolean scanning;
    private ScanCallback scanCallback;

    public interface ScanCallback {
        void onScanComplete(int symbology, int length, byte[] data);
    }

    public static synchronized Barcode2DWithSoft getInstance() {
        if (instance == null) {
            instance = new Barcode2DWithSoft();
        }
        return instance;
    }

    /**
     * Delivers a barcode to the running scan; false when none runs.
     */
    public static boolean feedBarcode(String barcode) {
        Barcode2DWithSoft decoder = instance;
        if (decoder == null || !decoder.scanning || decoder.scanCallback == null) {
            return false;
        }
        decoder.scanning = false;
        byte[] data = barcode.getBytes(StandardCharsets.US_ASCII);
        decoder.scanCallback.onScanComplete(0, data.length, data);
        return true;
    }

    public boolean open(Context context) {
        powerOn = true;
        return true;
    }

    public boolean isPowerOn() {
        return powerOn;
    }

    public void scan() {
        scanning = powerOn;
    }

    public void stopScan() {
        scanning = false;
    }

    public void close() {
        powerOn = false;
        scanning = false;
    }

    public boolean setParameter(int key, int value) {
        return powerOn;
    }

    public void setScanCallback(ScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }
}
