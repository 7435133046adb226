package android.device;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the scanner service of the urovo handhelds. There is no scan engine: a barcode
 * that the run hands in with feedBarcode ends the running decode and, in output mode 0
 * (broadcast), is sent as the decode broadcast with the text under "barcode_string".
 */
public class ScanManager {
    public static final String ACTION_DECODE = "android.intent.ACTION_DECODE_DATA";
    public static final String BARCODE_STRING_TAG = "barcode_string";

    private static ScanManager current;

    private boolean open;
    private boolean decoding;
    private int outputMode = 1;

    /**
     * Delivers a barcode from the decoding scanner; false when none is decoding or its output is
     * not the broadcast.
     */
    public static boolean feedBarcode(Context context, String barcode) {
        ScanManager manager = current;
        if (manager == null || !manager.open || !manager.decoding) {
            return false;
        }
        manager.decoding = false;
        if (manager.outputMode != 0) {
            return false;
        }
        Intent intent = new Intent(ACTION_DECODE);
        intent.putExtra(BARCODE_STRING_TAG, barcode);
        context.sendBroadcast(intent);
        return true;
    }

    public boolean openScanner() {
        open = true;
        current = this;
        return true;
    }

    public boolean switchOutputMode(int mode) {
        outputMode = mode;
        return open;
    }

    public boolean startDecode() {
        decoding = open;
        return decoding;
    }

    public boolean stopDecode() {
        decoding = false;
        return open;
    }
}
