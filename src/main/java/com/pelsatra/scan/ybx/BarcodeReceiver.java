package com.pelsatra.scan.ybx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelsatra.scan.sinterface.OnFinishListener;

/**
 * Receives barcodes that the scanner sends as a broadcast: the DataWedge intent output (action
 * com.symbol.datawedge.data_lead, registered by MainActivity) and the broadcast output of the
 * ScanManager scanners (YBX services, after switchOutputMode(0)). The services install one static
 * listener that applies their mode.
 */
public class BarcodeReceiver extends BroadcastReceiver {
    public static final String DATAWEDGE_DATA_STRING = "com.symbol.datawedge.data_string";
    public static final String SCAN_MANAGER_BARCODE_STRING = "barcode_string";

    /**
     * Static, because the system may create a new receiver for each broadcast; a later setListener
     * replaces the earlier listener.
     */
    private static OnFinishListener mListener;

    public static void setListener(OnFinishListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The DataWedge extra is checked first, and the ScanManager extra only when it is absent.
        String barcode = intent.getStringExtra(DATAWEDGE_DATA_STRING);
        if (barcode == null) {
            barcode = intent.getStringExtra(SCAN_MANAGER_BARCODE_STRING);
        }
        // A broadcast without barcode text, or before any service installed its listener, is
        // dropped.
        if (barcode == null || mListener == null) {
            return;
        }
        // Trimmed, so surrounding whitespace is not taken as part of the barcode.
        mListener.OnFinish(barcode.trim());
    }
}
