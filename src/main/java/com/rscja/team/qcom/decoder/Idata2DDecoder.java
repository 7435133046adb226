/*
 * Runs a barcode engine through ISEScannerManager as a single shared BarcodeDecoder, with the
 * native library loaded at class initialization only when DeviceConfiguration_qcom.isLoadLibrary
 * is set. open() creates a main-looper ScanHandler and gives it to the scanner manager, which
 * reports decode outcomes back to it as messages. startScan() marks the decoder busy through
 * isIdle, queues a delayed timeout message and stamps decodeStartTime. The handler then either
 * stops the scan on timeout, or clears the busy flag, cancels the timeout and turns the result
 * into a BarcodeEntity for the DecodeCallback. open() must succeed before scanning, and close()
 * drops the scanner and frees the LED.
 */
package com.rscja.team.qcom.decoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rscja.barcode.BarcodeDecoder;
import com.rscja.deviceapi.entity.BarcodeEntity;
import com.rscja.scanner.led.ScanLed;
import com.rscja.scanner.led.ScanLedManage;
import com.rscja.team.qcom.DeviceConfiguration_qcom;
import com.rscja.team.qcom.utility.LogUtility_qcom;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * idata软解
 */
public class Idata2DDecoder extends BarcodeDecoder {

     static String TAG = "Idata2DSoftDecoder";

    private DecodeCallback decodeCallback = null;
    private ScanHandler handler = null;
    Context context;
    /**
     * Eager singleton: the constructor is private and other code obtains it through the
     * package-private getInstance().
     */
    private static Idata2DDecoder instance = new Idata2DDecoder();

    static {
        // Runs once, when the class is first initialized, so the flag must already hold its final
        // value by then.
        if (DeviceConfiguration_qcom.isLoadLibrary) {
            LogUtility_qcom.myLogInfo(TAG, "iSEdeocedApi begin!");
            System.loadLibrary("iSEdeocedApi");
            LogUtility_qcom.myLogInfo(TAG, "iSEdeocedApi end!");
        }else{
            LogUtility_qcom.myLogInfo(TAG, "不加载so");
        }
    }

    private com.idata.scanner.decoder.ISEScannerManager scanner;

    private Idata2DDecoder() {

    }
    /**
     * Set only by setTimeOut(), which accepts 1 to 10 seconds, so the value stays between 1000 and
     * 10000 ms.
     */
    private int timeoutMs = 10000;
    /**
     * Re-stamped on every startScan(); the handler subtracts it from the arrival time, e.g. start
     * at 5000 and result at 5350 gives decodeTime 350.
     */
    private long decodeStartTime = System.currentTimeMillis();

    /**
     * True when no scan is running; set false only by startScan(), and set back by stopScan(),
     * close(), a result message or a failed doStart().
     */
    private AtomicBoolean isIdle = new AtomicBoolean(true);
    private ScanLed scanLed = null;

    @Override
    public synchronized boolean open(Context context) {
        // A repeated open() returns true without touching the stored context, handler or scanner.
        if(isOpen()){
            LogUtility_qcom.myLogInfo(TAG, "open() 扫描头已经打开!");
            return true;
        }
        this.context = context;
        LogUtility_qcom.myLogInfo(TAG, "open()");
        // A null context yields false before any handler or scanner is created.
        if (context == null)
            return false;
        if (handler == null) {
            LogUtility_qcom.myLogInfo(TAG, " mHandler = new ScanHandler())");
            // Created once and kept across close/open, so every message, including the timeout, is
            // handled on the main thread.
            handler = new ScanHandler(context.getMainLooper());
        }

        if (scanner == null) {
            LogUtility_qcom.myLogInfo(TAG, "scanner = new iSEScannerManager()");
            // The handler is passed in so the scanner manager can post decode results to it.
            scanner = new com.idata.scanner.decoder.ISEScannerManager(context, handler);
        }
        boolean res = scanner.doOpen();
        // The open flag and LED are set only on success; on failure the scanner object is kept and
        // the next open() retries doOpen() on it.
        if (res) {
            if (scanLed == null) {
                scanLed = ScanLedManage.getInstance().getScanLed();
            }
            if (scanLed != null)
                scanLed.init(context);
            setOpen(true);
        }
        return res;
    }



    @Override
    public synchronized void close() {
        LogUtility_qcom.myLogInfo(TAG, "close()");
        // The pending timeout is dropped first so it cannot call stopScan() after the decoder is
        // closed.
        removeTimeOutMessages3();
        if (scanner != null) {
            LogUtility_qcom.myLogInfo(TAG, "scanner.doClose()");
            scanner.doClose();
            // With scanner null, startScan() returns false and stopScan() does nothing until
            // open() builds a new one.
            scanner = null;
        }
        isIdle.set(true);
        setOpen(false);
        if (scanLed != null) {
            scanLed.free();
        }
    }

    @Override
    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    @Override
    public boolean setParameter(int paramNum, int paramVal) {
        LogUtility_qcom.myLogDebug(TAG, "setParameter paramNum="+paramNum+"  paramVal="+paramVal);
        // Goes through the static decoderApi; only a return of 0 counts as success.
        int result = com.idata.scanner.decoder.ISEScannerManager.decoderApi.setProperty(paramNum, paramVal);
        LogUtility_qcom.myLogDebug(TAG, "setParameter() reuslt="+result);
        return result == 0;
    }

    @Override
    public void setTimeOut(int sec) {
        LogUtility_qcom.myLogDebug(TAG, "setTimeOut timeOut="+sec);
        if(sec<1 ||sec>10){
            throw new IllegalArgumentException("invalid argument!");
        }
        timeoutMs = sec*1000;
    }


    @Override
    public synchronized boolean startScan() {
        LogUtility_qcom.myLogDebug(TAG, "idata startScan()");
        if (scanner != null) {
            // Only one scan at a time: a call while busy returns false. The busy flag and the
            // timeout are set before doStart().
            if (isIdle.get()) {
                isIdle.set(false);
                sendTimeOutMessages3();
                decodeStartTime = System.currentTimeMillis();
                LogUtility_qcom.myLogDebug(TAG, "scanner.doStart()  decodeStartTime="+decodeStartTime);
                boolean res = scanner.doStart();
                if (!res) {
                    LogUtility_qcom.myLogDebug(TAG, "idata startScan() fail");
                    // The timeout message queued above is left in place, so it will still reach
                    // stopScan() later.
                    isIdle.set(true);
                }
                return res;
            } else {
                LogUtility_qcom.myLogDebug(TAG, "idata startScan()  <!!!!!!!!!!!!!!!>  isIdle.get()=" + isIdle.get());
            }
        }
        return false;
    }

    @Override
    public synchronized void stopScan() {
        LogUtility_qcom.myLogDebug(TAG, "stopScan()");
        if (scanner != null) {
            removeTimeOutMessages3();
            LogUtility_qcom.myLogDebug(TAG, "scanner.doStop()");
            scanner.doStop();
            isIdle.set(true);
        }
    }

    static Idata2DDecoder getInstance() {
        return instance;
    }

    class ScanHandler extends Handler {

        public ScanHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            long endTime = System.currentTimeMillis();
            // Computed before the switch, so both timeout and result messages measure from the
            // last startScan().
            int decodeTime = (int)(endTime-decodeStartTime);
            if(LogUtility_qcom.isDebug()){
                LogUtility_qcom.myLogDebug(TAG, "handleMessage StartTime"+ decodeStartTime +"  endTime="+endTime+"  decodeTime ="+decodeTime + "   msg.what="+msg.what);
            }
            switch (msg.what) {
                case 4081: // decode timeout
                    LogUtility_qcom.myLogDebug(TAG, "handleMessage timeout ConstantUtil.BCRDR_MSG_DECODE_TIMEOUT");
                    // A timeout ends the scan through stopScan(), which restores isIdle; no
                    // callback is made for it.
                    stopScan();
                    break;
                case 4080: // decode result
                    // For a result, arg1 holds the data length, arg2 the symbology and obj the
                    // byte buffer.
                    isIdle.set(true);
                    removeTimeOutMessages3();
                    int dataLen = msg.arg1;
                    if (dataLen > 0) {
                        // Trims the buffer to the reported length, e.g. a 64-byte buffer with arg1
                        // = 12 gives 12 bytes.
                        byte[] data = Arrays.copyOf((byte[]) msg.obj, dataLen);
                        int symbology = msg.arg2;
                        if (LogUtility_qcom.isDebug()) {
                            LogUtility_qcom.myLogDebug(TAG, "handleMessage decode success dataLen=" + dataLen + "  symbology=" + symbology + "  data=" + new String(data));

                        }
                        if(decodeCallback != null) {
                            if (scanLed != null) scanLed.blink();
                            BarcodeEntity barcodeEntity = new BarcodeEntity();
                            barcodeEntity.setBarcodeBytesData(data);
                            // Decodes the bytes with the platform default charset.
                            barcodeEntity.setBarcodeData(new String(data, 0, data.length));
                            barcodeEntity.setDecodeTime(decodeTime);
                            barcodeEntity.setResultCode(1);
                            barcodeEntity.setBarcodeSymbology(symbology);
                            decodeCallback.onDecodeComplete(barcodeEntity);
                        }else{
                            LogUtility_qcom.myLogDebug(TAG, "scanCallbackListener == null");
                        }
                    } else {
                        LogUtility_qcom.myLogDebug(TAG, "handleMessage decode fail ");
                        if(decodeCallback != null) {
                            // A length of zero or below reports failure with result code -2 and
                            // the measured decode time.
                            BarcodeEntity barcodeEntity = new BarcodeEntity(-2, decodeTime);
                            decodeCallback.onDecodeComplete(barcodeEntity);
                        }else{
                            LogUtility_qcom.myLogDebug(TAG, "scanCallbackListener == null");
                        }
                    }

                    break;
            }
        }
    }

    private void removeTimeOutMessages3() {
        LogUtility_qcom.myLogDebug(TAG, "removeTimeOutMessages( )");
        if (handler != null) {
            handler.removeMessages(4081);
        }
    }

    private void sendTimeOutMessages3() {
        LogUtility_qcom.myLogDebug(TAG, "sendTimeOutMessages()");
        if(handler != null) {
            // Delayed by the current timeout, e.g. setTimeOut(3) makes the handler see 4081 after
            // 3000 ms.
            handler.sendEmptyMessageDelayed(4081, timeoutMs);
        }
    }

    /**
     * Passes both numbers straight to getProperty and returns its raw result without checking it.
     */
    public int getParameter3(int paramNum, int paramVal) {
        LogUtility_qcom.myLogDebug(TAG, "getParameter paramNum="+paramNum+"  paramVal="+paramVal);
        int result=com.idata.scanner.decoder.ISEScannerManager.decoderApi.getProperty(paramNum, paramVal);
        LogUtility_qcom.myLogDebug(TAG, "getParameter() reuslt="+result);
        return result;
    }
}
