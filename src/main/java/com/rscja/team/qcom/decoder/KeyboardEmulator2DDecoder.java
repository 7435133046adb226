/*
 * Runs a separate scan service through BarcodeUtility and broadcasts instead of driving an engine
 * directly. open() tells the service to send results under SCAN_BROADCAST_ACTION with the "data"
 * extra, switches off sounds, vibration and output formatting, waits one second, and then
 * registers two receivers. ResultDataReceiver reads either of two intent layouts into a
 * BarcodeEntity for the DecodeCallback. ImageDataReceiver hands the image bytes asked for through
 * getLastDecImage() to the stored image callback. The context saved by open() is used by every
 * other call and is cleared by close(). The class is a singleton, and sdkAtLeast24 is set from
 * Build.VERSION at class initialization but can be changed through its setter.
 */
package com.rscja.team.qcom.decoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import com.rscja.barcode.BarcodeDecoder;
import com.rscja.barcode.BarcodeUtility;
import com.rscja.deviceapi.entity.BarcodeEntity;
import com.rscja.team.qcom.scanner.config.ScannerUtil;
import com.rscja.team.qcom.utility.LogUtility_qcom;

public class KeyboardEmulator2DDecoder extends BarcodeDecoder {

    static String TAG = "KeyboardEmulator2DDecoder";
    private static KeyboardEmulator2DDecoder instance = new KeyboardEmulator2DDecoder();
    private BarcodeUtility barcodeUtility = BarcodeUtility.getInstance();
    private Context context = null;
    private BroadcastReceiver resultReceiver = null;
    private ImageDataReceiver imageReceiver = null;
    private DecodeCallback decodeCallback = null;
    private IBarcodeImageCallback imageCallback;
    /**
     * Starts true, is lowered by the static block on API levels below 24, and is only read or
     * written through the static accessors.
     */
    private static boolean sdkAtLeast24 = true;

    public static boolean getSdkAtLeast24() {
        return sdkAtLeast24;
    }

    public static void setSdkAtLeast24(boolean sdkAtLeast24) {
        KeyboardEmulator2DDecoder.sdkAtLeast24 = sdkAtLeast24;
    }

    static {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 24) {
            sdkAtLeast24 = false;
        }
    }

    private KeyboardEmulator2DDecoder() {
    }

    private static final String SCAN_BROADCAST_ACTION = "com.scanner.broadcast";
    public static final String ACTION_GET_LAST_DEC_IMAGE = "com.rscja.scanner.action.GET_LAST_DEC_IMAGE";
    public static final String EXTRA_IMAGE_DATA = "imageData";
    private static final String EXTRA_DATA = "data";

    /**
     * Each receiver is registered once while its field is null, and only broadcasts from senders
     * holding the "com.rscja.scanner.barcode" permission are delivered.
     */
    private void registerReceivers() {
        if (resultReceiver == null && context != null) {
            resultReceiver = new ResultDataReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(SCAN_BROADCAST_ACTION);
            context.registerReceiver(resultReceiver, filter, "com.rscja.scanner.barcode", null);
        }
        if (imageReceiver == null && context != null) {
            imageReceiver = new ImageDataReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_GET_LAST_DEC_IMAGE);
            context.registerReceiver(imageReceiver, filter, "com.rscja.scanner.barcode", null);
        }
    }

    /**
     * Clearing the fields lets registerReceivers() register fresh instances on the next open().
     */
    private void unregisterReceivers() {
        if (resultReceiver != null && context != null) {
            context.unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }
        if (imageReceiver != null && context != null) {
            context.unregisterReceiver(imageReceiver);
            imageReceiver = null;
        }
    }

    @Override
    public synchronized boolean setParameter(int paramNum, int paramVal) {
        LogUtility_qcom.myLogDebug(TAG, "setParameter() paramNum=" + paramNum + "  paramVal=" + paramVal);
        // Returns true whatever the service does with the value.
        barcodeUtility.setParam_zebra(context, paramNum, paramVal);
        return true;
    }

    @Override
    public void setTimeOut(int sec) {
        LogUtility_qcom.myLogDebug(TAG, "setTimeOut timeOut=" + sec);
        if (sec < 1 || sec > 10) {
            throw new IllegalArgumentException("invalid argument!");
        }
        // Passes the seconds on unchanged, after the same 1 to 10 range check.
        barcodeUtility.setScanOutTime(context, sec);
    }

    @Override
    public synchronized boolean open(Context ctx) {
        LogUtility_qcom.myLogInfo(TAG, "open()");
        if (ctx == null)
            return false;
        // Old receivers are removed while context still refers to the one they were registered on,
        // before it is replaced.
        unregisterReceivers();
        context = ctx;
        // The action and extra named here must match the filter in registerReceivers() and the
        // old-layout lookup of EXTRA_DATA.
        barcodeUtility.setScanResultBroadcast(context, SCAN_BROADCAST_ACTION, EXTRA_DATA);
        barcodeUtility.open(context, BarcodeUtility.ModuleType.BARCODE_2D);
        // Failure broadcasts are switched on so failed decodes also reach ResultDataReceiver.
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
        // Blocks the calling thread, while holding the lock, for one second before receivers are
        // registered; open() then returns true for any non-null context.
        SystemClock.sleep(1000);
        setOpen(true);
        registerReceivers();
        return true;
    }

    @Override
    public synchronized void close() {
        LogUtility_qcom.myLogInfo(TAG, "close()");
        unregisterReceivers();
        // Runs before context is cleared, since the service call needs it.
        barcodeUtility.close(context, BarcodeUtility.ModuleType.BARCODE_2D);
        setOpen(false);
        if (context != null) {
            context = null;
        }
    }

    @Override
    public void getLastDecImage(IBarcodeImageCallback callback) {
        // A later call replaces the callback; the image arrives later through ImageDataReceiver,
        // not as a return value.
        this.imageCallback = callback;
        ScannerUtil.getInstance().getLastDecImage(context);
    }

    @Override
    public synchronized boolean startScan() {
        LogUtility_qcom.myLogDebug(TAG, "startScan()");
        // Returns true without any result from the service.
        barcodeUtility.startScan(context, BarcodeUtility.ModuleType.BARCODE_2D);
        return true;
    }

    @Override
    public synchronized void stopScan() {
        LogUtility_qcom.myLogDebug(TAG, "stopScan()");
        barcodeUtility.stopScan(context, BarcodeUtility.ModuleType.BARCODE_2D);
    }

    @Override
    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    static KeyboardEmulator2DDecoder getInstance() {
        return instance;
    }

    class ResultDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no callback set, the broadcast is dropped before anything is parsed.
            if (decodeCallback == null)
                return;
            BarcodeEntity barcodeEntity = new BarcodeEntity();
            String scanState = intent.getStringExtra("resultStatus");
            int resultCode = -2;
            int code = -1;
            String data;
            byte[] dataBytes;
            int time;
            String name;

            // The presence of "resultStatus" selects the newer extra layout; without it the older
            // keys are read.
            if (scanState != null) {
                LogUtility_qcom.myLogDebug(TAG, "ResultDataBroadcastReceiver ==>  new ");
                // new
                resultCode = intent.getIntExtra("barcodeResultCode", -2);
                data = intent.getStringExtra("barcodeStringData");
                dataBytes = intent.getByteArrayExtra("barcodeByteData");
                time = intent.getIntExtra("barcodeDecodeTime", -1);
                code = intent.getIntExtra("barcodeCode", -1);
                name = intent.getStringExtra("barcodeNAME");
            } else {
                LogUtility_qcom.myLogDebug(TAG, "ResultDataBroadcastReceiver ==>  old ");
                // old
                data = intent.getStringExtra(EXTRA_DATA);
                dataBytes = intent.getByteArrayExtra("dataBytes");
                scanState = intent.getStringExtra("SCAN_STATE");
                time = intent.getIntExtra("DecodeTime", -1);
                name = intent.getStringExtra("CODE_TYPE");
                if (data != null) {
                    resultCode = 1;
                }
            }

            barcodeEntity.setBarcodeBytesData(dataBytes);
            barcodeEntity.setBarcodeSymbology(code);
            barcodeEntity.setBarcodeData(data);
            barcodeEntity.setBarcodeName(name);
            barcodeEntity.setDecodeTime(time);
            barcodeEntity.setResultCode(resultCode);
            if (LogUtility_qcom.isDebug()) {
                LogUtility_qcom.myLogDebug(TAG, "ResultDataBroadcastReceiver ==>  getBarcodeCode =" + barcodeEntity.getBarcodeSymbology());
                LogUtility_qcom.myLogDebug(TAG, "ResultDataBroadcastReceiver ==>  getBarcodeData =" + barcodeEntity.getBarcodeData());
                LogUtility_qcom.myLogDebug(TAG, "ResultDataBroadcastReceiver ==>  getBarcodeName =" + barcodeEntity.getBarcodeName());
                LogUtility_qcom.myLogDebug(TAG, "ResultDataBroadcastReceiver ==>  getDecodeTime =" + barcodeEntity.getDecodeTime());
                LogUtility_qcom.myLogDebug(TAG, "ResultDataBroadcastReceiver ==>  getResultCode =" + barcodeEntity.getResultCode());
                LogUtility_qcom.myLogDebug(TAG, "ResultDataBroadcastReceiver ==>  getBarcodeBytesData =" + barcodeEntity.getBarcodeBytesData());
            }

            // Only a state of exactly "cancel" suppresses the callback, so a null state from
            // either layout is still delivered.
            if (!"cancel".equals(scanState)) {
                decodeCallback.onDecodeComplete(barcodeEntity);
            }
        }
    }

    class ImageDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // May be null when the extra is absent; the value is passed to the callback as is.
            byte[] bytes = intent.getByteArrayExtra("imageData");
            if (imageCallback != null) {
                imageCallback.onBarcodeImage(bytes);
            }
        }
    }

}
