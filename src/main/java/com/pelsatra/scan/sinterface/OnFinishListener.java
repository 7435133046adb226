package com.pelsatra.scan.sinterface;

/**
 * Receives one reader result at a time: a barcode, an EPC, or an EPC with a suffix after "@"
 * (signal level or TID), as the read-data mode of the service decides.
 */
public interface OnFinishListener {
    /**
     * Takes one read per call; ScanPresenter drops a null value before it reaches a screen.
     */
    void OnFinish(String data);
}
