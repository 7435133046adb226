/*
 * Wraps a native soft-decode engine as a singleton BarcodeDecoder. It pushes settings and scan
 * commands to the ServiceTools and SoftEngine singletons, and it returns results through an engine
 * callback that is relayed to the main thread. open() must run first: it initialises the engine
 * and registers ScanCallback. ScanCallback clears the scanning flag and posts a Message carrying a
 * status code. For a successful decode, that Message carries the AIM id, the data bytes and the
 * elapsed time. The main-thread handler turns each Message into a BarcodeEntity for the registered
 * DecodeCallback.
 */
package com.rscja.team.mtk.barcode.coasia;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dawn.decoderapijni.ServiceTools;
import com.dawn.decoderapijni.SoftEngine;
import com.dawn.decoderapijni.bean.AttrHelpBean;
import com.dawn.decoderapijni.bean.CodeEnableBean;
import com.rscja.barcode.BarcodeDecoder;
import com.rscja.barcode.BarcodeSymbolUtility;
import com.rscja.deviceapi.entity.BarcodeEntity;
import com.rscja.scanner.led.ScanLed;
import com.rscja.scanner.led.ScanLedManage;
import com.rscja.team.mtk.barcode.symbol.AimIdSymbology;
import com.rscja.team.mtk.utility.LogUtility_mtk;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SoftDecoder extends BarcodeDecoder {
    private static SoftDecoder instance;
    private String tag = "DL2DSoftDecoder";
    /**
     * Set by setDecodeCallback and read only on the main thread by the handler; while it is null,
     * every result is dropped.
     */
    private DecodeCallback decodeCallback = null;
    /**
     * True from a successful startScan until stopScan, close or any engine callback event clears
     * it; it is only logged, never used to block a second startScan.
     */
    private AtomicBoolean scanning = new AtomicBoolean(false);
    /**
     * Reset by every startScan so that the decodeTime reported with a result measures the interval
     * from the scan request to the engine callback.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Fetched once from ScanLedManage on the first open, initialised on every open, blinked on
     * each good read and freed by close; it may stay null, and every use is guarded.
     */
    private ScanLed scanLed = null;

    private SoftDecoder() {
    }

    @Override
    public void close() {
        // Tears the engine down, marks the decoder closed and clears the scanning flag, so
        // enableScan and disableScan return false until open is called again.
        LogUtility_mtk.myLogDebug(this.tag, "close()");
        ServiceTools.getInstance().deInit();
        setOpen(false);
        this.scanning.set(false);
        if (this.scanLed != null) {
            this.scanLed.free();
        }
    }

    public void calibrateFocus() {
        LogUtility_mtk.myLogDebug(this.tag, "setFocusDecodeCalibration");
        SoftEngine.getInstance().setFocusDecodeCalibration();
    }

    @Override
    public String getDecoderSVersionInfo() {
        LogUtility_mtk.myLogDebug(this.tag, "getDecoderSVersionInfo()");
        return SoftEngine.getInstance().getDecodeVersion();
    }

    @Override
    public boolean open(Context context) {
        // Engine working files go under the app-private directory "nlscan" (mode 0 is
        // Context.MODE_PRIVATE).
        ServiceTools.getInstance().startInit(context, context.getDir("nlscan", 0).getAbsolutePath());
        // open reports true without checking the outcome of startInit.
        LogUtility_mtk.myLogDebug(this.tag, "open() result=" + true);
        setOpen(true);
        // A fresh ScanCallback is registered on each open; without it, no decode results or errors
        // reach decodeCallback.
        SoftEngine.getInstance().setScanningCallback(new ScanCallback());
        if (this.scanLed == null) {
            this.scanLed = ScanLedManage.getInstance().getScanLed();
        }
        if (this.scanLed != null) {
            this.scanLed.init(context);
        }
        return true;
    }

    @Override
    public void setDecodeCallback(DecodeCallback callBack) {
        this.decodeCallback = callBack;
    }

    @Override
    public void setTimeOut(int timeOut) {
        LogUtility_mtk.myLogDebug(this.tag, "setTimeOut()  timeOut=" + timeOut);
        // The engine takes milliseconds, so a timeout given in seconds is multiplied by 1000, for
        // example 5 becomes 5000.
        SoftEngine.getInstance().setScanTimeout(timeOut * 1000);
    }

    @Override
    public boolean startScan() {
        if (this.scanning.get()) {
            LogUtility_mtk.myLogDebug(this.tag, "startScan()  还在扫描中");
        }
        // The start time is taken before the engine call, so decodeTime also covers the engine's
        // own startup.
        this.startTime = System.currentTimeMillis();
        boolean result = ServiceTools.getInstance().startScan();
        LogUtility_mtk.myLogDebug(this.tag, "startScan()  result=" + result);
        // The flag is set only when the engine accepted the request; a refused start leaves the
        // flag as it was.
        if (result) {
            this.scanning.set(true);
        }
        return result;
    }

    @Override
    public void stopScan() {
        LogUtility_mtk.myLogDebug(this.tag, "stopScan()");
        ServiceTools.getInstance().stopScan();
        this.scanning.set(false);
    }

    public static SoftDecoder getInstance() {
        // Double-checked locking: the unsynchronised check avoids locking once the instance
        // exists, and the second check inside the lock stops two threads from both constructing
        // one.
        if (instance == null) {
            synchronized (SoftDecoder.class) {
                if (instance == null) {
                    instance = new SoftDecoder();
                }
            }
        }
        return instance;
    }

    public boolean updateFirmware2(String Path) {
        LogUtility_mtk.myLogDebug(this.tag, "updateFirmware()  Path=" + Path);
        return ServiceTools.getInstance().updateFirmware(Path);
    }

    public List<CodeEnableBean> getOtherCodeEnableList2() {
        return ServiceTools.getInstance().getOtherCodeEnableList();
    }

    public boolean disableScan() {
        // Both disableScan and enableScan refuse to act before open, returning false; otherwise
        // they return the boolean from the engine's Close or Open.
        if (!isOpen()) {
            LogUtility_mtk.myLogInfo(this.tag, "scanDisable()   isOpen()=false");
            return false;
        }
        LogUtility_mtk.myLogInfo(this.tag, "scanDisable() begin ");
        boolean nRet = SoftEngine.getInstance().Close();
        LogUtility_mtk.myLogInfo(this.tag, "scanDisable() end nRet: " + nRet);
        return nRet;
    }

    public boolean enableScan() {
        if (!isOpen()) {
            LogUtility_mtk.myLogInfo(this.tag, "scanEnable()   isOpen()=false");
            return false;
        }
        LogUtility_mtk.myLogInfo(this.tag, "scanEnable() begin ");
        boolean nRet = SoftEngine.getInstance().Open();
        LogUtility_mtk.myLogInfo(this.tag, "scanEnable() end reuslt: " + nRet);
        return nRet;
    }

    public boolean scanUpdate2(byte[] buffer, int bufferSize) {
        LogUtility_mtk.myLogDebug(this.tag, "scanUpdate()  data=" + bufferSize);
        LogUtility_mtk.myLogDebug(this.tag, "scanUpdate() result=" + 0);
        return true;
    }

    public List<CodeEnableBean> get2DCodeEnableList2() {
        return ServiceTools.getInstance().get2DCodeEnableList();
    }

    public void setFocusDecodeEnable2(boolean enable) {
        LogUtility_mtk.myLogDebug(this.tag, "setFocusDecodeEnable =" + enable);
        SoftEngine.getInstance().setFocusDecodeEnable(enable ? 1 : 0);
    }

    public boolean setScanParam(String nP1, String nP2, String nValue) {
        LogUtility_mtk.myLogDebug(this.tag, "ScanSet  Id=" + nP1 + "  Param1=" + nP2 + "  Param2=" + nValue);
        // ScanSet signals failure with a negative return, so any value of zero or more counts as
        // success.
        return SoftEngine.getInstance().ScanSet(nP1, nP2, nValue) >= 0;
    }

    public String getScanParam(String nP1, String nP2) {
        LogUtility_mtk.myLogDebug(this.tag, "ScanGet  Id=" + nP1 + "  Param1=" + nP2);
        return SoftEngine.getInstance().ScanGet(nP1, nP2);
    }

    public List<CodeEnableBean> get1DCodeEnableList2() {
        return ServiceTools.getInstance().get1DCodeEnableList();
    }

    public List<AttrHelpBean> getAttrHelps(String AimId) {
        return ServiceTools.getInstance().getAttrHelpsBeans(AimId);
    }

    /**
     * Used for all non-success events: the handler builds its entity from msg.what alone, and the
     * text stored under "msg_str" appears only in the log line here.
     */
    private void sendDecodeMessage(String aimId, int errorType) {
        LogUtility_mtk.myLogDebug(this.tag, "sendMsg  data=" + aimId);
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("msg_str", aimId);
        msg.setData(bundle);
        msg.what = errorType;
        this.handler.sendMessage(msg);
    }

    /**
     * Bound to the main Looper so that onDecodeComplete always runs on the UI thread, whatever
     * thread the engine calls back on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 0 yields errCode 0 with resultCode -2.
                case 0:
                    if (SoftDecoder.this.decodeCallback != null) {
                        BarcodeEntity data2 = new BarcodeEntity();
                        data2.setErrCode(0);
                        data2.setResultCode(-2);
                        SoftDecoder.this.decodeCallback.onDecodeComplete(data2);
                        return;
                    }
                    return;
                case 1:
                    // Reads back the three keys that ScanCallback puts into the Bundle for a good
                    // read.
                    byte[] buff = msg.getData().getByteArray("msgBytes");
                    String aimId = msg.getData().getString("aimId");
                    int decodeTime = msg.getData().getInt("decodeTime");
                    // Decodes the bytes with the platform default charset; the raw bytes are also
                    // kept in the entity for callers that need another encoding.
                    String result = new String(buff);
                    LogUtility_mtk.myLogDebug(SoftDecoder.this.tag, "aimId:" + aimId + " data:" + result);
                    if (SoftDecoder.this.decodeCallback != null) {
                        BarcodeEntity data3 = new BarcodeEntity();
                        data3.setResultCode(1);
                        data3.setBarcodeData(result);
                        data3.setBarcodeBytesData(buff);
                        // The AIM id string is mapped to a symbology, and that symbology is then
                        // mapped to a display name.
                        data3.setBarcodeSymbology(AimIdSymbology.getInstance().getSymbology(aimId));
                        data3.setBarcodeName(BarcodeSymbolUtility.getInstance().getBarcodeName(data3.getBarcodeSymbology()));
                        data3.setAimId(aimId);
                        data3.setDecodeTime(decodeTime);
                        SoftDecoder.this.decodeCallback.onDecodeComplete(data3);
                        return;
                    }
                    return;
                // Code 2 yields resultCode -1, code 4 yields resultCode 0, and codes 3, 5 and 6
                // yield -2, each with errCode equal to the code.
                case 2:
                    if (SoftDecoder.this.decodeCallback != null) {
                        BarcodeEntity data4 = new BarcodeEntity();
                        data4.setErrCode(2);
                        data4.setResultCode(-1);
                        SoftDecoder.this.decodeCallback.onDecodeComplete(data4);
                        return;
                    }
                    return;
                case 3:
                    if (SoftDecoder.this.decodeCallback != null) {
                        BarcodeEntity data5 = new BarcodeEntity();
                        data5.setErrCode(3);
                        data5.setResultCode(-2);
                        SoftDecoder.this.decodeCallback.onDecodeComplete(data5);
                        return;
                    }
                    return;
                case 4:
                    if (SoftDecoder.this.decodeCallback != null) {
                        BarcodeEntity data6 = new BarcodeEntity();
                        data6.setErrCode(4);
                        data6.setResultCode(0);
                        SoftDecoder.this.decodeCallback.onDecodeComplete(data6);
                        return;
                    }
                    return;
                case 5:
                    if (SoftDecoder.this.decodeCallback != null) {
                        BarcodeEntity data7 = new BarcodeEntity();
                        data7.setErrCode(5);
                        data7.setResultCode(-2);
                        SoftDecoder.this.decodeCallback.onDecodeComplete(data7);
                        return;
                    }
                    return;
                case 6:
                    if (SoftDecoder.this.decodeCallback != null) {
                        BarcodeEntity data8 = new BarcodeEntity();
                        data8.setErrCode(6);
                        data8.setResultCode(-2);
                        SoftDecoder.this.decodeCallback.onDecodeComplete(data8);
                        return;
                    }
                    return;
                // Catches the codes ScanCallback sends for bad buffers (7) and for non-decode
                // engine events (-1), reporting errCode equal to msg.what with resultCode -2.
                default:
                    if (SoftDecoder.this.decodeCallback != null) {
                        BarcodeEntity data9 = new BarcodeEntity();
                        data9.setErrCode(msg.what);
                        data9.setResultCode(-2);
                        SoftDecoder.this.decodeCallback.onDecodeComplete(data9);
                        return;
                    }
                    return;
            }
        }
    };

    private class ScanCallback implements SoftEngine.ScanningCallback {
        private ScanCallback() {
        }

        @Override
        public int onScanningCallback(int type, int result, byte[] aimId, int aimIdLen) {
            LogUtility_mtk.myLogDebug(SoftDecoder.this.tag, "onScanningCallback  eventCode=" + type + "  length=" + aimIdLen);
            // Every engine event, whether success or error, ends the current scan, so the flag is
            // cleared before the event type is examined.
            SoftDecoder.this.scanning.set(false);
            // Only event type 1 carries decoded data in the buffer; every other type is forwarded
            // as code -1.
            if (type == 1) {
                if (aimId == null) {
                    SoftDecoder.this.sendDecodeMessage("onScanningCallback data==null ", 7);
                    return 0;
                } else if (aimId.length < aimIdLen || aimId.length < 129) {
                    SoftDecoder.this.sendDecodeMessage("onScanningCallback 数据长度不够 ", 7);
                    return 0;
                } else {
                    // The buffer starts with a zero-terminated AIM id; the barcode data begins at offset 128.
                    int aimIdEndIndex = 0;
                    while (aimId[aimIdEndIndex] != 0) {
                        aimIdEndIndex++;
                    }
                    // The LED blinks on the engine thread as soon as a good read is seen, before
                    // the result reaches the main thread.
                    if (SoftDecoder.this.scanLed != null) {
                        SoftDecoder.this.scanLed.blink();
                    }
                    // Measures the time since startScan, for example 1500 ms; the cast to int
                    // keeps the bundle value compact.
                    long decodeTime = System.currentTimeMillis() - SoftDecoder.this.startTime;
                    String ai = new String(aimId, 0, aimIdEndIndex);
                    // The data is the slice from offset 128 up to aimIdLen, so aimIdLen 140 gives
                    // 12 data bytes.
                    byte[] buff = Arrays.copyOfRange(aimId, 128, aimIdLen);
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("decodeTime", (int) decodeTime);
                    bundle.putString("aimId", ai);
                    bundle.putByteArray("msgBytes", buff);
                    msg.setData(bundle);
                    msg.what = 1;
                    SoftDecoder.this.handler.sendMessage(msg);
                    // The engine callback returns 0 on every path, including errors; errors are
                    // reported through the handler rather than the return value.
                    return 0;
                }
            } else {
                SoftDecoder.this.sendDecodeMessage("onScanningCallback event code:" + type, -1);
                return 0;
            }
        }
    }
}
