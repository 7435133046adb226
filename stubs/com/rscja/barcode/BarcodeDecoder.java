package com.rscja.barcode;

import android.content.Context;

import com.rscja.deviceapi.entity.BarcodeEntity;

/**
 * Stand-in for the Chainway device SDK's barcode decoder. There is no scan engine: a barcode that
 * the run hands in with feedBarcode goes to the decode callback of an open decoder that is
 * scanning, and ends that scan.
 */
public class BarcodeDecoder {
    private static BarcodeDecoder current;

    private boolean open;
    private boolean scanning;
    private DecodeCallback decodeCallback;

    public interface DecodeCallback {
        void onDecodeComplete(BarcodeEntity barcodeEntity);
    }

    /**
     * Delivers a barcode to the scanning decoder; false when none is scanning.
     */
    public static boolean feedBarcode(String barcode) {
        BarcodeDecoder decoder = current;
        if (decoder == null || !decoder.open || !decoder.scanning || decoder.decodeCallback == null) {
            return false;
        }
        decoder.scanning = false;
        BarcodeEntity entity = new BarcodeEntity();
        entity.setBarcodeData(barcode);
        decoder.decodeCallback.onDecodeComplete(entity);
        return true;
    }

    public boolean open(Context context) {
        open = true;
        current = this;
        return true;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean startScan() {
        scanning = open;
        return scanning;
    }

    public void stopScan() {
        scanning = false;
    }

    public void close() {
        open = false;
        scanning = false;
    }

    public boolean setParameter(int key, int value) {
        return open;
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }
}
