package com.seuic.scanner;

/**
 * Stand-in for the SEUIC scanner SDK. There is no scan engine: a barcode that the run hands in
 * with feedBarcode goes to the callback while a scan is running, and ends that scan.
 */
public class Scanner {
    private boolean open;
    private boolean scanning;
    private DecodeInfoCallBack callBack;

    Scanner() {
    }

    /**
     * Delivers a barcode to the running scan; false when none runs.
     */
    public static boolean feedBarcode(String barcode) {
        Scanner scanner = ScannerFactory.getScanner(null);
        if (!scanner.open || !scanner.scanning || scanner.callBack == null) {
            return false;
        }
        scanner.scanning = false;
        DecodeInfo info = new DecodeInfo();
        info.barcode = barcode;
        scanner.callBack.onDecodeComplete(info);
        return true;
    }

    public boolean open() {
        open = true;
        return true;
    }

    public void close() {
        open = false;
        scanning = false;
    }

    public void startScan() {
        scanning = open;
    }

    public void stopScan() {
        scanning = false;
    }

    public void setDecodeInfoCallBack(DecodeInfoCallBack callBack) {
        this.callBack = callBack;
    }
}
