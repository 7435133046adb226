/*
 * Drives a 2D scan engine through one shared instance. open builds a handler on the main looper
 * and gives it to the scanner object. startScan queues a timeout message and starts a scan, and
 * results come back as messages on that same handler. The idle flag lets only one scan be pending
 * at a time: startScan clears it, and stopScan, close, a failed start or a received result set it
 * again. A timeout that fires before a result calls stopScan. Decoded bytes become a BarcodeEntity
 * for the registered callback, and the LED blinks on success.
 */
package com.rscja.team.mtk.barcode.coasia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rscja.barcode.BarcodeDecoder;
import com.rscja.deviceapi.entity.BarcodeEntity;
import com.rscja.scanner.led.ScanLed;
import com.rscja.scanner.led.ScanLedManage;
import com.rscja.team.mtk.DeviceConfiguration_mtk;
import com.rscja.team.mtk.utility.LogUtility_mtk;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class Idata2DDecoder extends BarcodeDecoder {
    private static String tag = "Idata2DSoftDecoder";
    private DecodeCallback decodeCallback = null;
    private ScanHandler handler = null;
    private com.idata.scanner.decoder.b scanner;
    /**
     * Scan timeout in milliseconds, 10 s by default; setTimeOut stores seconds times 1000, so 3
     * gives 3000.
     */
    private int timeoutMs = 10000;
    /**
     * Reset by each startScan and read by the handler, so decode time is measured from the most
     * recent start.
     */
    private long decodeStartTime = System.currentTimeMillis();
    private static Idata2DDecoder instance = new Idata2DDecoder();
    /**
     * True while no scan is pending; startScan proceeds only while this holds, so a second trigger
     * cannot queue another timeout.
     */
    private AtomicBoolean idle = new AtomicBoolean(true);
    private Context context;
    private ScanLed scanLed = null;

    private Idata2DDecoder() {
    }

    @Override
    public synchronized void close() {
        LogUtility_mtk.myLogInfo(tag, "close()");

        // Dropping the queued timeout first keeps it from calling stopScan on a decoder that is
        // already closed.
        removeTimeOutMessages2();

        if (scanner != null) {
            LogUtility_mtk.myLogInfo(tag, "scanner.doClose()");
            scanner.a();
            // Clearing the reference makes the next open build a new scanner object.
            scanner = null;
        }
        // Reset so that a scan pending at close does not block startScan after a reopen.
        idle.set(true);
        setOpen(false);
        if (scanLed != null) {
            scanLed.free();
        }
    }

    @Override
    public synchronized boolean open(Context context) {

        // A repeated open returns true and leaves the context, handler and scanner untouched.
        if (isOpen()) {
            LogUtility_mtk.myLogInfo(tag, "open() 扫描头已经打开!");
            return true;
        }

        this.context = context;
        LogUtility_mtk.myLogInfo(tag, "open()");
        if (context == null) {
            return false;
        }

        // The handler is created once and bound to the main looper, so every result and timeout
        // message is handled on that thread.
        if (handler == null) {
            LogUtility_mtk.myLogInfo(tag, " mHandler = new ScanHandler())");
            handler = new ScanHandler(context.getMainLooper());
        }

        if (scanner == null) {
            LogUtility_mtk.myLogInfo(tag, "scanner = new iSEScannerManager()");
            // The scanner receives this handler, which is how results reach ScanHandler.
            scanner = new com.idata.scanner.decoder.b(context, handler);
        }

        // Open succeeds only when scanner.b() returns true; on false the scanner object is kept
        // and the decoder stays closed.
        if (scanner.b()) {
            if (null == scanLed) {
                scanLed = ScanLedManage.getInstance().getScanLed();
            }
            if (scanLed != null) {
                scanLed.init(context);
            }
            setOpen(true);
            return true;
        }
        return false;
    }

    @Override
    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    @Override
    public boolean setParameter(int paramNum, int paramVal) {
        LogUtility_mtk.myLogDebug(tag, "setParameter paramNum=" + paramNum + "  paramVal=" + paramVal);
        int reuslt = com.idata.scanner.decoder.b.g.setProperty(paramNum, paramVal);
        LogUtility_mtk.myLogDebug(tag, "setParameter() reuslt=" + reuslt);
        // Zero from setProperty counts as success; any other value returns false.
        return reuslt == 0;
    }

    @Override
    public void setTimeOut(int timeOut) {

        LogUtility_mtk.myLogDebug(tag, "setTimeOut timeOut=" + timeOut);
        // Whole seconds from 1 to 10. The new value applies from the next startScan, because a
        // timeout already queued keeps its old delay.
        if (timeOut < 1 || timeOut > 10) {
            throw new IllegalArgumentException("invalid argument!");
        }

        timeoutMs = timeOut * 1000;
    }

    @Override
    public synchronized boolean startScan() {
        LogUtility_mtk.myLogDebug(tag, "idata startScan()");

        if (scanner != null) {
            // While a scan is pending this branch is skipped and startScan returns false.
            if (idle.get()) {
                idle.set(false);
                // The timeout is queued before the start time is recorded and scanner.c() is
                // called.
                sendTimeOutMessages2();
                decodeStartTime = System.currentTimeMillis();
                LogUtility_mtk.myLogDebug(tag, "scanner.doStart()  decodeStartTime=" + decodeStartTime);
                if (!scanner.c()) {
                    LogUtility_mtk.myLogDebug(tag, "idata startScan() fail");
                    // A false return from scanner.c() restores idle so the next startScan can try
                    // again.
                    idle.set(true);
                    return false;
                }
                return true;

            } else {
                LogUtility_mtk.myLogDebug(tag, "idata startScan()  <!!!!!!!!!!!!!!!>  isIdle.get()=" + idle.get());
            }
        }

        return false;
    }

    @Override
    public synchronized void stopScan() {
        LogUtility_mtk.myLogDebug(tag, "stopScan()");
        if (scanner != null) {
            // Does nothing if no scanner exists; otherwise it drops the timeout and restores idle
            // so startScan works again.
            removeTimeOutMessages2();
            LogUtility_mtk.myLogDebug(tag, "scanner.doStop()");
            scanner.d();
            idle.set(true);
        }
    }

    static Idata2DDecoder getInstance() {
        return instance;
    }

    private void removeTimeOutMessages2() {
        LogUtility_mtk.myLogDebug(tag, "removeTimeOutMessages( )");
        if (handler != null) {
            // 4081: decode timeout message
            handler.removeMessages(4081);
        }
    }

    private void sendTimeOutMessages2() {
        LogUtility_mtk.myLogDebug(tag, "sendTimeOutMessages()");
        if (handler != null) {
            // Uses the same code that ScanHandler handles by calling stopScan when the delay
            // expires.
            handler.sendEmptyMessageDelayed(4081, this.timeoutMs);
        }
    }

    class ScanHandler extends Handler {

        public ScanHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            long endTime = System.currentTimeMillis();
            // Time since the last startScan, cast to int; a start at 1000 and a message at 1350
            // gives 350 ms.
            int decodeTime = (int) (endTime - decodeStartTime);
            if (LogUtility_mtk.isDebug()) {
                LogUtility_mtk.myLogDebug(tag, "handleMessage StartTime" + decodeStartTime + "  endTime=" + endTime + "  decodeTime =" + decodeTime + "   msg.what=" + msg.what);
            }
            switch (msg.what) {

                // decode result
                case 4080:
                    // Any result, success or failure, frees the decoder for the next startScan and
                    // cancels its timeout.
                    idle.set(true);
                    removeTimeOutMessages2();
                    int dataLen = msg.arg1;
                    // arg1 carries the byte count; zero or a negative value takes the failure
                    // branch.
                    if (dataLen > 0) {

                        // Only the first dataLen bytes of the buffer in obj are kept; a 64-byte
                        // buffer with arg1 of 12 gives 12 bytes.
                        byte[] data = Arrays.copyOf((byte[]) msg.obj, dataLen);
                        int symbology = msg.arg2;

                        if (LogUtility_mtk.isDebug()) {
                            LogUtility_mtk.myLogDebug(tag, "handleMessage decode success dataLen=" + dataLen + "  symbology=" + symbology + "  data=" + new String(data));
                        }

                        if (decodeCallback != null) {

                            if (scanLed != null) {
                                scanLed.blink();
                            }

                            BarcodeEntity result = new BarcodeEntity();
                            result.setBarcodeBytesData(data);
                            // The bytes become text with the platform default charset.
                            result.setBarcodeData(new String(data, 0, data.length));
                            result.setDecodeTime(decodeTime);
                            // Code 1 marks success; the failure branch builds its entity with -2.
                            result.setResultCode(1);
                            result.setBarcodeSymbology(symbology);
                            decodeCallback.onDecodeComplete(result);

                        } else {
                            LogUtility_mtk.myLogDebug(tag, "scanCallbackListener == null");
                        }

                    } else {
                        LogUtility_mtk.myLogDebug(tag, "handleMessage decode fail ");
                        if (decodeCallback != null) {
                            BarcodeEntity result = new BarcodeEntity(-2, decodeTime);
                            decodeCallback.onDecodeComplete(result);
                        } else {
                            LogUtility_mtk.myLogDebug(tag, "scanCallbackListener == null");
                        }
                    }
                    break;

                // decode timeout
                case 4081:

                    LogUtility_mtk.myLogDebug(tag, "handleMessage timeout " + "ConstantUtil.BCRDR_MSG_DECODE_TIMEOUT");
                    // This case makes no callback itself; it only stops the scan through stopScan.
                    stopScan();
                    break;
            }
        }
    }

    /**
     * Returns the raw value from getProperty without turning it into a boolean, unlike
     * setParameter.
     */
    public int getParameter2(int paramNum, int paramVal) {
        LogUtility_mtk.myLogDebug(tag, "getParameter paramNum=" + paramNum + "  paramVal=" + paramVal);
        int reuslt = com.idata.scanner.decoder.b.g.getProperty(paramNum, paramVal);
        LogUtility_mtk.myLogDebug(tag, "getParameter() reuslt=" + reuslt);
        return reuslt;
    }

    static {

        // The native library is loaded once, when the class loads, and only if
        // DeviceConfiguration_mtk.isLoadLibrary is set.
        if (DeviceConfiguration_mtk.isLoadLibrary) {
            LogUtility_mtk.myLogInfo(tag, "iSEdeocedApi begin!");
            System.loadLibrary("iSEdeocedApi");
            LogUtility_mtk.myLogInfo(tag, "iSEdeocedApi end!");
        }else {
            LogUtility_mtk.myLogInfo(tag, "不加载so");
        }
    }
}
