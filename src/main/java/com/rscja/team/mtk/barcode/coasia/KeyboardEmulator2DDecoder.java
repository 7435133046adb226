/*
 * Gets 2D scan results from BarcodeUtility as broadcasts instead of through a direct decoder API.
 * open points the result broadcast at this class's action and extra and turns off sounds,
 * vibration, Enter and TAB. It also clears the prefix, suffix, trimming, filtering and continuous
 * scan, then registers a receiver for that action. startScan, stopScan, setTimeOut and
 * setParameter pass straight through to BarcodeUtility, using the context that open saved and
 * close clears. ResultReceiver turns each broadcast into a BarcodeEntity for the callback and
 * reads either of two extra layouts, chosen by whether a resultStatus extra is present.
 */
package com.rscja.team.mtk.barcode.coasia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import com.rscja.barcode.BarcodeDecoder;
import com.rscja.barcode.BarcodeUtility;
import com.rscja.deviceapi.entity.BarcodeEntity;
import com.rscja.team.mtk.utility.LogUtility_mtk;

public class KeyboardEmulator2DDecoder extends BarcodeDecoder {
    private static String tag = "KeyboardEmulator2DDecoder";
    private static final String SCAN_RESULT_ACTION = "com.scanner.broadcast";
    private static final String SCAN_RESULT_EXTRA = "data";
    private static KeyboardEmulator2DDecoder instance = new KeyboardEmulator2DDecoder();
    /**
     * The static block clears this on versions below API 23; setSupported can set it either way
     * later.
     */
    private static boolean supported = true;
    private BarcodeUtility barcodeUtility = BarcodeUtility.getInstance();
    private Context context = null;

    private BroadcastReceiver receiver = null;
    private DecodeCallback decodeCallback = null;

    static {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 模拟键盘的方式需要6.0以上
            supported = false;
        }
    }

    /**
     * Private so the eagerly created instance is the only one.
     */
    private KeyboardEmulator2DDecoder() {
    }

    static KeyboardEmulator2DDecoder getInstance() {
        return instance;
    }

    /**
     * 是否支持2D模块
     */
    public static boolean isSupported() {
        return supported;
    }

    private void registerReceiver() {
        // Registers at most once: an existing receiver or a missing context makes this do nothing.
        if (receiver == null) {
            if (context != null) {
                receiver = new ResultReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(SCAN_RESULT_ACTION);
                context.registerReceiver(receiver, filter);
            }
        }
    }

    private void unregisterReceiver() {
        if (receiver != null) {
            if (context != null) {
                // The field is cleared only when a context was available to unregister with;
                // otherwise the receiver stays assigned.
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }

    @Override
    public synchronized void close() {
        LogUtility_mtk.myLogInfo(tag, "close()");

        unregisterReceiver();
        barcodeUtility.close(context, BarcodeUtility.ModuleType.BARCODE_2D);
        setOpen(false);
        if (context != null) {
            // Once cleared, later calls pass a null context until the next open.
            context = null;
        }
    }

    @Override
    public synchronized boolean open(Context context) {
        LogUtility_mtk.myLogInfo(tag, "open()");

        if (context == null) {
            return false;
        }
        // Unregisters any receiver from an earlier open using the old context before it is
        // replaced, so a reopen does not leave two receivers.
        unregisterReceiver();
        this.context = context;
        // The action and extra set here are the ones ResultReceiver's filter listens for.
        barcodeUtility.setScanResultBroadcast(context, SCAN_RESULT_ACTION, SCAN_RESULT_EXTRA);
        barcodeUtility.open(context, BarcodeUtility.ModuleType.BARCODE_2D);
        barcodeUtility.setScanFailureBroadcast(context, true);
        barcodeUtility.setReleaseScan(context, false);
        barcodeUtility.enablePlaySuccessSound(context, false);
        barcodeUtility.enablePlayFailureSound(context, false);
        barcodeUtility.enableVibrate(context, false);
        barcodeUtility.setOutputMode(context, 2);
        barcodeUtility.enableEnter(context, false);
        barcodeUtility.enableTAB(context, false);
        barcodeUtility.setBarcodeEncodingFormat(context, 0);
        barcodeUtility.setPrefix(context, "");
        barcodeUtility.setSuffix(context, "");
        barcodeUtility.interceptTrimLeft(context, 0);
        barcodeUtility.interceptTrimRight(context, 0);
        barcodeUtility.filterCharacter(context, "");
        barcodeUtility.enableContinuousScan(context, false);
        // Blocks the calling thread for one second after configuration, before the decoder is
        // marked open and the receiver is registered.
        SystemClock.sleep(1000);
        setOpen(true);
        registerReceiver();

        // Returns true for any non-null context; nothing checks whether BarcodeUtility opened the
        // module.
        return true;
    }

    @Override
    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    @Override
    public synchronized boolean setParameter(int paramNum, int paramVal) {
        LogUtility_mtk.myLogDebug(tag, "setParameter() paramNum=" + paramNum + "  paramVal=" + paramVal);
        // Returns true whatever setParam_zebra does with the value.
        barcodeUtility.setParam_zebra(context, paramNum, paramVal);
        return true;
    }

    @Override
    public void setTimeOut(int timeOut) {
        LogUtility_mtk.myLogDebug(tag, "setTimeOut timeOut=" + timeOut);
        if (timeOut < 1 || timeOut > 10) {
            throw new IllegalArgumentException("invalid argument!");
        }

        // The value is passed on in seconds and kept by BarcodeUtility, not by this class.
        barcodeUtility.setScanOutTime(context, timeOut);
    }

    @Override
    public synchronized boolean startScan() {
        LogUtility_mtk.myLogDebug(tag, "startScan()");
        barcodeUtility.startScan(context, BarcodeUtility.ModuleType.BARCODE_2D);
        // Always returns true; the scan outcome arrives only through the receiver.
        return true;
    }

    @Override
    public synchronized void stopScan() {
        LogUtility_mtk.myLogDebug(tag, "stopScan()");
        barcodeUtility.stopScan(context, BarcodeUtility.ModuleType.BARCODE_2D);
    }

    class ResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Without a callback the broadcast is dropped, so results that arrive before
            // setDecodeCallback are lost.
            if (decodeCallback == null) return;

            BarcodeEntity result = new BarcodeEntity();

            String resultStatus = intent.getStringExtra("resultStatus");

            // Defaults used when extras are missing: result code -2 means failure, and -1 marks
            // unknown symbology and time.
            String mResultData = null;
            int mResultType = -1;
            int mResultCode = -2;
            int mResultTime = -1;
            byte[] resultBytes = null;
            String barcodeName = null;

            // A resultStatus extra selects the layout that carries an explicit result code and
            // symbology.
            if (resultStatus != null) {//新接口
                LogUtility_mtk.myLogDebug(tag, "ResultDataBroadcastReceiver ==>  new ");
                mResultCode = intent.getIntExtra("barcodeResultCode", -2);
                mResultData = intent.getStringExtra("barcodeStringData");
                resultBytes = intent.getByteArrayExtra("barcodeByteData");
                mResultTime = intent.getIntExtra("barcodeDecodeTime", -1);
                mResultType = intent.getIntExtra("barcodeCode", -1);
                barcodeName = intent.getStringExtra("barcodeNAME");

            } else {//旧接口
                LogUtility_mtk.myLogDebug(tag, "ResultDataBroadcastReceiver ==>  old ");
                mResultData = intent.getStringExtra("data");
                resultBytes = intent.getByteArrayExtra("dataBytes");
                // In this layout the status comes from SCAN_STATE, and success is inferred only
                // from string data being present (code 1, else -2); symbology stays -1.
                resultStatus = intent.getStringExtra("SCAN_STATE");
                mResultTime = intent.getIntExtra("DecodeTime", -1);
                barcodeName = intent.getStringExtra("CODE_TYPE");
                if (mResultData != null) {
                    mResultCode = 1;
                }

            }

            result.setBarcodeBytesData(resultBytes);
            result.setBarcodeSymbology(mResultType);
            result.setBarcodeData(mResultData);
            result.setBarcodeName(barcodeName);
            result.setDecodeTime(mResultTime);
            result.setResultCode(mResultCode);

            if (LogUtility_mtk.isDebug()) {
                LogUtility_mtk.myLogDebug(tag, "ResultDataBroadcastReceiver ==>  getBarcodeCode =" + result.getBarcodeSymbology());
                LogUtility_mtk.myLogDebug(tag, "ResultDataBroadcastReceiver ==>  getBarcodeData =" + result.getBarcodeData());
                LogUtility_mtk.myLogDebug(tag, "ResultDataBroadcastReceiver ==>  getBarcodeName =" + result.getBarcodeName());
                LogUtility_mtk.myLogDebug(tag, "ResultDataBroadcastReceiver ==>  getDecodeTime =" + result.getDecodeTime());
                LogUtility_mtk.myLogDebug(tag, "ResultDataBroadcastReceiver ==>  getResultCode =" + result.getResultCode());
                LogUtility_mtk.myLogDebug(tag, "ResultDataBroadcastReceiver ==>  getBarcodeBytesData =" + result.getBarcodeBytesData());
            }

            // Broadcasts with status "cancel" in either layout are dropped; a null status still
            // reaches the callback.
            if (!"cancel".equals(resultStatus)) {
                decodeCallback.onDecodeComplete(result);
            }
        }
    }

    /**
     * Changes only what isSupported reports, overriding the static version check.
     */
    public static void setSupported(boolean supported) {
        KeyboardEmulator2DDecoder.supported = supported;
    }
}
