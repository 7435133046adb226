package com.pelsatra.scan.sinterface;

import android.content.Context;
import android.extend.app.BaseFragment;

import com.pelsatra.scan.bm.rfid.RfidListeners;

import java.util.Map;

/**
 * One reader backend (RFID plus barcode) as chosen by ScanServiceControl.scanType. Each backend is
 * a lazy singleton holding one static OnFinishListener, so the last caller of setListener wins.
 * setMode: 0 reports tags and barcodes, 1 only tags, 2 only barcodes. setReadDataMode: 0 and 4
 * report the EPC, 1 and 3 "EPC@level" (level 0-5 from the signal strength), 2 the TID.
 */
public interface IScanService {

    /**
     * Builds the main-thread handler and the device objects; must run on a thread with a looper.
     */
    void init(Context context);

    boolean openReader();

    boolean closeReader();

    boolean isOpened();

    boolean openBarcodeReader(Context context);

    boolean closeBarcodeReader();

    void closeScanner();

    /**
     * Triggers one barcode scan; backends without a separate trigger use scanBarcode(false).
     */
    default void scanBarcode() {
        scanBarcode(false);
    }

    void scanBarcode(boolean b);

    void stopScanBarcode();

    void startInventory(BaseFragment fragment);

    /**
     * Starts a read that reports EPC and TID together.
     */
    void startRead();

    void stopInventory();

    void readOneOrMore(boolean b);

    /**
     * Chooses the format of the results that follow; results already reported keep their old form.
     */
    void setReadDataMode(int mode);

    /**
     * Results from the excluded source are dropped, not queued for later.
     */
    void setMode(int mode);

    /**
     * Reads the Integer under "power" and applies it to the reader.
     */
    void setCurrentSetting(Map<String, Object> map);

    /**
     * Replaces the backend's single listener. removeListener clears it for every screen.
     */
    void setListener(OnFinishListener listener);

    void removeListener();

    /**
     * Reads the USER bank of the given tag; null when the read fails.
     */
    String readerUser(String s);

    /**
     * Writes data to the tag with the given EPC. Bank: 0 EPC, 1 access password, 2 USER, 3 kill
     * password. The result code is the backend's own.
     */
    int write(String data, String epc, int bank);

    /**
     * Writes a new EPC and reports the result to the listeners.
     */
    void write(String newEpc, String epc, int bank, RfidListeners listeners);
}
