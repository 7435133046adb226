/*
 * Wraps a native soft-decoding engine behind the BarcodeDecoder contract as a lazily created
 * singleton. open initialises the service in an app-private directory, registers a ScanCallback
 * and prepares the scan LED. startScan and stopScan guard an atomic scanning flag so that only one
 * scan is in progress at a time. The engine reports results through the callback, which clears the
 * flag, parses the raw buffer and posts a Message to a main-looper Handler. The Handler turns each
 * message code into a BarcodeEntity for the registered DecodeCallback, while the remaining methods
 * pass settings and queries straight to the engine or service.
 */
package com.rscja.team.qcom.decoder;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.RequiresApi;

import com.dawn.decoderapijni.ServiceTools;
import com.dawn.decoderapijni.SoftEngine;
import com.dawn.decoderapijni.bean.AttrHelpBean;
import com.dawn.decoderapijni.bean.CodeEnableBean;
import com.rscja.barcode.BarcodeDecoder;
import com.rscja.barcode.BarcodeSymbolUtility;
import com.rscja.deviceapi.entity.BarcodeEntity;
import com.rscja.scanner.led.ScanLed;
import com.rscja.scanner.led.ScanLedManage;
import com.rscja.team.qcom.barcode.symbol.SymbologyMapper;
import com.rscja.team.qcom.utility.LogUtility_qcom;
import com.rscja.utility.StringUtility;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class SoftDecoder extends BarcodeDecoder {

    /**
     * Single shared decoder, created on the first getInstance call.
     */
    private static SoftDecoder instance;

    /**
     * Fetched from ScanLedManage on the first successful open and reused on later opens; it is
     * freed in close and blinked on each successful decode.
     */
    private ScanLed scanLed = null;
    private String logTag = "DL2DSoftDecoder_qcom";
    /**
     * Receives every result from the main-thread handler; while it is null, results are built but
     * never delivered.
     */
    private BarcodeDecoder.DecodeCallback decodeCallback = null;

    /**
     * True from startScan until the engine callback, stopScan or close clears it; startScan
     * refuses to start while it is set.
     */
    private AtomicBoolean scanning = new AtomicBoolean(false);
    /**
     * Reset at each startScan, and decodeTime is measured from it; before the first scan it holds
     * the construction time.
     */
    private long scanStartTime = System.currentTimeMillis();

    /**
     * Message code for a decoded barcode; secondFlag and thirdFlag select error results in the
     * handler.
     */
    private final int firstFlag = 1;
    private final int secondFlag = 2;
    private final int thirdFlag = 3;

    private SoftDecoder() {
    }

    @Override
    public void close() {
        // Frees the LED before deinitialising the service, and clears scanning so that a scan
        // after reopening is not refused.
        LogUtility_qcom.myLogDebug(logTag, "close()");
        if (scanLed != null) {
            scanLed.free();
        }
        ServiceTools.getInstance().deInit();
        setOpen(false);
        scanning.set(false);
    }

    public void calibrateFocusDecode() {
        LogUtility_qcom.myLogDebug(logTag, "setFocusDecodeCalibration");
        SoftEngine.getInstance().setFocusDecodeCalibration();
    }

    @Override
    public String getDecoderSVersionInfo() {
        LogUtility_qcom.myLogDebug(logTag, "getDecoderSVersionInfo()");
        String ret = SoftEngine.getInstance().getDecodeVersion();
        return ret;
    }

    @Override
    public boolean open(Context context) {
        // The app-private directory is handed to the service as its working directory during init.
        String dirDecoder = context.getDir("nlscan", Context.MODE_PRIVATE).getAbsolutePath();

        boolean result = ServiceTools.getInstance().startInit(context, dirDecoder);
        LogUtility_qcom.myLogDebug(logTag, "open() result=" + result);
        // The open state follows the init result, so disableScan and enableScan return false after
        // a failed open.
        setOpen(result);

        // The callback is registered even when init failed.
        SoftEngine.getInstance().setScanningCallback(new ScanCallback());
        if (result) {
            // The LED is obtained only once; later opens reinitialise the same instance and switch
            // it off.
            if (scanLed == null) {
                scanLed = ScanLedManage.getInstance().getScanLed();
            }
            if (scanLed != null) {
                scanLed.init(context);
                scanLed.off();
            }
        }
        return result;
    }

    @Override
    public void setDecodeCallback(BarcodeDecoder.DecodeCallback callback) {
        this.decodeCallback = callback;
    }

    @Override
    public void setTimeOut(int timeOut) {
        LogUtility_qcom.myLogDebug(logTag, "setTimeOut()  timeOut=" + timeOut);
        // Seconds are converted to milliseconds for the engine, so 5 becomes 5000.
        SoftEngine.getInstance().setScanTimeout(timeOut * 1000);
    }

    @Override
    public boolean startScan() {
        if (scanning.get()) {
            LogUtility_qcom.myLogDebug(logTag, "startScan()  还在扫描中");
            return false;
        }
        // The timestamp and flag are set before the service call, so a callback that arrives
        // during startScan measures from this start and its clearing of the flag is not undone
        // afterwards.
        scanStartTime = System.currentTimeMillis();
        scanning.set(true);

        boolean result = ServiceTools.getInstance().startScan();
        LogUtility_qcom.myLogDebug(logTag, "startScan()  result=" + result);
        // A failed start clears the flag so that the next startScan can try again.
        if (!result) {
            scanning.set(false);
        }
        return result;
    }

    @Override
    public void stopScan() {
        LogUtility_qcom.myLogDebug(logTag, "stopScan()");
        ServiceTools.getInstance().stopScan();
        // The flag is cleared whatever the service did with the stop request.
        scanning.set(false);
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static SoftDecoder getInstance() {
        if (instance == null) {
            synchronized (SoftDecoder.class) {
                if (instance == null) {
                    instance = new SoftDecoder();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on whichever thread the engine calls it from; it only builds Messages and leaves
     * delivery to the main-thread handler, returning 0 on every path.
     */
    class ScanCallback implements SoftEngine.ScanningCallback {

        @Override
        public int onScanningCallback(int iEvent, int iParam1, byte[] pParam2, int iparam) {
            LogUtility_qcom.myLogDebug(logTag, "onScanningCallback  eventCode=" + iEvent + "  length=" + iparam);

            // Any event ends the current scan, so the flag is cleared before the event is
            // inspected.
            scanning.set(false);
            if (pParam2 == null) {
                // A null buffer is posted as code 7, which the handler's default case turns into
                // errCode 7 and resultCode -2.
                postMessage("onScanningCallback data==null ", 7);
                return 0;
            }
            // Only event 1 with a non-empty buffer counts as a decode; every other event is posted
            // as -1, which ends up as errCode -1 and resultCode -2.
            if (1 == iEvent && pParam2.length > 0) {
                LogUtility_qcom.myLogDebug(logTag, "原始数据 param2 =" + StringUtility.bytesHexString(pParam2, iparam));
                // The aim id is read from the start of the buffer up to the first zero byte; for
                // example, three bytes followed by 0 give endIndex 3 and a three-character string.
                int endIndex = 0;
                while (pParam2[endIndex] != 0) {
                    endIndex++;
                }
                long decodeTime = System.currentTimeMillis() - scanStartTime;
                String str = new String(pParam2, 0, endIndex);//condeid

                // The barcode payload is copied from index 128 up to iparam, exclusive, so iparam
                // 140 yields a 12-byte payload.
                byte[] msgBytes = Arrays.copyOfRange(pParam2, 128, iparam);

                Message message = new Message();
                Bundle data = new Bundle();
                // The elapsed milliseconds are narrowed to int for the Bundle.
                data.putInt("decodeTime", (int) decodeTime);
                data.putString("aimId", str);
                data.putByteArray("msgBytes", msgBytes);
                message.setData(data);
                message.what = firstFlag;
                handler.sendMessage(message);
            } else {
                postMessage("onScanningCallback event code:" + iEvent, -1);
            }
            return 0;
        }
    }

    /**
     * Closes only the engine and leaves the service initialised; the decoder must be open.
     */
    public boolean disableScan() {
        if (!isOpen()) {
            LogUtility_qcom.myLogInfo(logTag, "scanDisable()   isOpen()=false");
            return false;
        }
        LogUtility_qcom.myLogInfo(logTag, "scanDisable() begin ");
        boolean nRet = SoftEngine.getInstance().Close();
        LogUtility_qcom.myLogInfo(logTag, "scanDisable() end nRet: " + nRet);
        return nRet;
    }

    /**
     * Reopens the engine after disableScan; the decoder must be open.
     */
    public boolean enableScan() {
        if (!isOpen()) {
            LogUtility_qcom.myLogInfo(logTag, "scanEnable()   isOpen()=false");
            return false;
        }
        LogUtility_qcom.myLogInfo(logTag, "scanEnable() begin ");
        boolean nRet = SoftEngine.getInstance().Open();
        LogUtility_qcom.myLogInfo(logTag, "scanEnable() end reuslt: " + nRet);
        return nRet;
    }

    /**
     * The service returns 0 on success, and any other value is reported as false.
     */
    public boolean updateScanData(byte[] scanData, int scanDataLen) {
        LogUtility_qcom.myLogDebug(logTag, "scanUpdate()  data=" + scanDataLen);
        int result = ServiceTools.getInstance().scanUpdate(scanData, scanDataLen);
        LogUtility_qcom.myLogDebug(logTag, "scanUpdate() result=" + result);
        return result == 0;
    }

    public void setFocusDecodeEnabled(boolean enable) {
        LogUtility_qcom.myLogDebug(logTag, "setFocusDecodeEnable =" + enable);
        SoftEngine.getInstance().setFocusDecodeEnable(enable ? 1 : 0);
    }

    /**
     * The engine signals failure with a negative result, so zero or any positive value counts as
     * success.
     */
    public boolean setScanParam(String s, String s1, String s2) {
        LogUtility_qcom.myLogDebug(logTag, "ScanSet  Id=" + s + "  Param1=" + s1 + "  Param2=" + s2);
        int result = SoftEngine.getInstance().ScanSet(s, s1, s2);
        return result >= 0;
    }

    public String getScanParam(String s, String s1) {
        LogUtility_qcom.myLogDebug(logTag, "ScanGet  Id=" + s + "  Param1=" + s1);
        return SoftEngine.getInstance().ScanGet(s, s1);
    }

    /**
     * Pass-through query that returns the service's list of 1D code enable beans unchanged.
     */
    public List<CodeEnableBean> getCodeEnableList1D() {
        return ServiceTools.getInstance().get1DCodeEnableList();
    }

    public List<CodeEnableBean> getCodeEnableList2D() {
        return ServiceTools.getInstance().get2DCodeEnableList();
    }

    public List<CodeEnableBean> getOtherCodeEnables() {
        return ServiceTools.getInstance().getOtherCodeEnableList();
    }

    /**
     * Returns the service's attribute help beans for the given key.
     */
    public List<AttrHelpBean> getAttrHelps(String s) {
        return ServiceTools.getInstance().getAttrHelpsBeans(s);
    }

    // 扫描结果获取处理
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so DecodeCallback is always invoked on the main thread, with a
        // new BarcodeEntity for each message.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case firstFlag: {
                    // The LED blinks even when no callback is registered.
                    if (scanLed != null) {
                        scanLed.blink();
                    }
                    Bundle data = msg.getData();
                    byte[] msgBytes = data.getByteArray("msgBytes");
                    String aimId = data.getString("aimId");
                    int decodeTime = data.getInt("decodeTime");
                    // Builds the text with the platform default charset; the raw bytes are also
                    // passed so callers can decode them another way.
                    String str = new String(msgBytes);
                    LogUtility_qcom.myLogDebug(logTag, "aimId:" + aimId + " data:" + str);
                    if (decodeCallback != null) {
                        BarcodeEntity barcodeEntity = new BarcodeEntity();
                        barcodeEntity.setResultCode(1);
                        barcodeEntity.setBarcodeData(str);
                        barcodeEntity.setBarcodeBytesData(msgBytes);
                        // The symbology comes from the aim id through SymbologyMapper, and the
                        // display name is then looked up from that symbology.
                        barcodeEntity.setBarcodeSymbology(SymbologyMapper.getInstance().getSymbology(aimId));
                        barcodeEntity.setBarcodeName(BarcodeSymbolUtility.getInstance().getBarcodeName
                                (barcodeEntity.getBarcodeSymbology()));
                        barcodeEntity.setAimId(aimId);
                        barcodeEntity.setDecodeTime(decodeTime);
                        decodeCallback.onDecodeComplete(barcodeEntity);
                    }
                    break;
                }
                // Code 2 gives resultCode -1; code 3 below gives resultCode -2.
                case secondFlag:
                    if (decodeCallback != null) {
                        BarcodeEntity barcodeEntity = new BarcodeEntity();
                        barcodeEntity.setErrCode(2);
                        barcodeEntity.setResultCode(-1);
                        decodeCallback.onDecodeComplete(barcodeEntity);
                    }
                    break;
                case thirdFlag:
                    if (decodeCallback != null) {
                        BarcodeEntity barcodeEntity = new BarcodeEntity();
                        barcodeEntity.setErrCode(3);
                        barcodeEntity.setResultCode(-2);
                        decodeCallback.onDecodeComplete(barcodeEntity);
                    }
                    break;
                // Code 4 is the only error code that yields resultCode 0.
                case 4:
                    if (decodeCallback != null) {
                        BarcodeEntity barcodeEntity = new BarcodeEntity();
                        barcodeEntity.setErrCode(4);
                        barcodeEntity.setResultCode(0);
                        decodeCallback.onDecodeComplete(barcodeEntity);
                    }
                    break;
                case 5:
                    if (decodeCallback != null) {
                        BarcodeEntity barcodeEntity = new BarcodeEntity();
                        barcodeEntity.setErrCode(5);
                        barcodeEntity.setResultCode(-2);
                        decodeCallback.onDecodeComplete(barcodeEntity);
                    }
                    break;
                case 6:
                    if (decodeCallback != null) {
                        BarcodeEntity barcodeEntity = new BarcodeEntity();
                        barcodeEntity.setErrCode(6);
                        barcodeEntity.setResultCode(-2);
                        decodeCallback.onDecodeComplete(barcodeEntity);
                    }
                    break;
                // Code 0 yields errCode 0 with resultCode -2.
                case 0:
                    if (decodeCallback != null) {
                        BarcodeEntity barcodeEntity = new BarcodeEntity();
                        barcodeEntity.setErrCode(0);
                        barcodeEntity.setResultCode(-2);
                        decodeCallback.onDecodeComplete(barcodeEntity);
                    }
                    break;
                // Any other code, including 7 and -1 from the callback, is copied into errCode
                // with resultCode -2.
                default:
                    if (decodeCallback != null) {
                        BarcodeEntity barcodeEntity = new BarcodeEntity();
                        barcodeEntity.setErrCode(msg.what);
                        barcodeEntity.setResultCode(-2);
                        decodeCallback.onDecodeComplete(barcodeEntity);
                    }
                    break;
            }
        }
    };

    /**
     * Posts an error code to the handler; the text is logged and stored under msg_str, while the
     * handler reads only the message code.
     */
    private void postMessage(String data, int flag) {
        LogUtility_qcom.myLogDebug(logTag, "sendMsg  data=" + data);
        Message message = new Message();
        Bundle bundle = new Bundle();
        String str_result = data;
        bundle.putString("msg_str", str_result);
        message.setData(bundle);
        message.what = flag;
        handler.sendMessage(message);

    }
}
