/*
 * Drives a camera-based 2D barcode decoding engine on the MTK platform through a single, eagerly
 * created instance that implements the BarcodeDecoder contract. open() gets the shared
 * DecoderLibrary on the main thread, registers the result and timeout listeners, applies the
 * camera and engine settings and starts the preview. startScan() then starts one decode at a time,
 * using the idle flag as a gate. The decode-result listener or the timeout listener reports each
 * outcome to the DecodeCallback as a BarcodeEntity: result code 1 for a decoded barcode, -2 for an
 * empty result and 0 for a timeout. close() stops decoding, shuts the camera and frees the scan
 * LED.
 */
package com.rscja.team.mtk.barcode.coasia;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.imagealgorithmlab.barcode.DecodeEngine;
import com.imagealgorithmlab.barcode.SaveMode;
import com.imagealgorithmlab.barcode.SymbologyData;
import com.imagealgorithmlab.barcode.SymbologySettingItem;
import com.imagealgorithmlab.barcode.camera.DecoderLibrary;
import com.rscja.barcode.Barcode2DSHardwareInfo;
import com.rscja.barcode.BarcodeDecoder;
import com.rscja.deviceapi.entity.BarcodeEntity;
import com.rscja.scanner.led.ScanLed;
import com.rscja.scanner.led.ScanLedManage;
import com.rscja.team.mtk.utility.LogUtility_mtk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description 二维条码解码（MTK平台）
 */
public class CoAsia2DDecoder extends BarcodeDecoder {

    /**
     * Written by the task posted to the main thread in open() and polled from the calling thread,
     * so it is volatile to make the main thread's write visible to the polling loop.
     */
    volatile boolean libraryReady = false;
    /**
     * Created when the class loads; getInstance() hands out this one object to callers in the same
     * package.
     */
    private static CoAsia2DDecoder instance = new CoAsia2DDecoder();
    /**
     * Set once by open() and never cleared by close(), so a later open() reuses the same library
     * object and skips the sharedObject() lookup.
     */
    private volatile DecoderLibrary decodeLibrary;//解码对象

    private DecodeCallback callback;//解码回调接口
    private Context context;
    /**
     * True when no decode is running; startScan() only starts decoding while this is true, and the
     * result, timeout, stopScan() and close() paths set it back to true.
     */
    private AtomicBoolean idle = new AtomicBoolean(true);
    private String tag = "CoAsia2DDecoder";

    /**
     * Starts at construction time, so a result that arrives before any startScan() measures its
     * decode time from when the class was loaded.
     */
    private long decodeStartTime = System.currentTimeMillis();//记录开始解码时间
    private ScanLed scanLed = null;

    private CoAsia2DDecoder() {
        super();

    }

    /**
     * Package-private, so only classes in this package can obtain the decoder.
     */
    static CoAsia2DDecoder getInstance() {
        return instance;
    }

    /**
     * 关闭扫描
     */
    @Override
    public synchronized void close() {
        LogUtility_mtk.myLogInfo(tag, "close()!");
        // close() can run before any open(), in which case there is no library to stop and only
        // the LED and the flags are reset.
        if (decodeLibrary != null) {
            stopScanning2(decodeLibrary);
            closeCamera2(decodeLibrary);
            LogUtility_mtk.myLogInfo(tag, "mDecodeLibrary.closeSharedObject()");
        } else {
            LogUtility_mtk.myLogInfo(tag, "mDecodeLibrary == null!");
        }
        if (scanLed != null) {
            scanLed.free();
        }
        // Reset here so the next open() and startScan() can start a decode even if one was cut off
        // by close().
        idle.set(true);
        setOpen(false);
    }


    /**
     * 打开扫描头
     *
     * @param context
     * @return
     */
    @Override
    public synchronized boolean open(Context context) {
        // A repeated open() returns true without touching the library or the context.
        if (isOpen()) {
            LogUtility_mtk.myLogInfo(tag, "open() 扫描头已经打开!");
            return true;
        }
        LogUtility_mtk.myLogInfo(tag, "open()!");
        this.context = context;

        if (decodeLibrary == null) {
            //非主线程时，投递到主线程获取DecoderLibrary，并轮询等待结果
            if (Looper.getMainLooper() != Looper.myLooper()) {
                Log.v("hqs", (Looper.myLooper() == Looper.getMainLooper()) + "----2");
                // Cleared before posting so a true value left over from an earlier open() cannot
                // end the wait below before the new task has run.
                libraryReady = false;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            LogUtility_mtk.myLogInfo(tag, "222DecoderLibrary.sharedObject()");
                            // Runs on the main thread; an exception here leaves libraryReady
                            // false, so the wait below uses its full time.
                            decodeLibrary = DecoderLibrary.sharedObject(context);
                            LogUtility_mtk.myLogInfo(tag, " DecoderLibrary.sharedObject(context)    flag=true");
                            libraryReady = true;
                        } catch (Exception e) {
                            LogUtility_mtk.myLogInfo(tag, "CoAsia2DDecoder ==> getDecoderLibrary ex=" + e.toString());
                        }
                    }
                });

                // Waits at most 50 x 100 ms, about 5 seconds, for the posted task. If it has not
                // finished or threw, decodeLibrary may still be null and open() returns false
                // below. If the main thread is blocked waiting on this call, the posted
                // task cannot run until the wait ends.
                for (int k = 0; k < 50; k++) {
                    if (libraryReady) {
                        LogUtility_mtk.myLogInfo(tag, "CoAsia2DDecoder 获取解码对象DecoderLibrary完成()");
                        break;
                    }

                    LogUtility_mtk.myLogInfo(tag, "CoAsia2DDecoder getDecoderLibrary ()" + " k=" + k);
                    SystemClock.sleep(100);
                }

            } else {
                // Already on the main thread, so the library is fetched directly without posting
                // and waiting.
                Log.v("hqs", ((Looper.myLooper() == Looper.getMainLooper()) || true) + "----1");
                try {
                    LogUtility_mtk.myLogInfo(tag, "111DecoderLibrary.sharedObject()");
                    decodeLibrary = DecoderLibrary.sharedObject(context);
                } catch (Exception e) {
                    LogUtility_mtk.myLogErr(tag, "111getDecoderLibrary ex=" + e.toString());
                }
            }
        }

        if (decodeLibrary == null) {
            LogUtility_mtk.myLogErr(tag, "open() DecoderLibrary == null!");
            return false;
        }

        // The listeners are registered before the preview starts, so results and timeouts from the
        // first decode reach this decoder.
        decodeLibrary.setCallback(new DecodedDataListener());
        decodeLibrary.setTimeoutCallback(new TimeoutListener());

        //相机初始试配置
        initConfig2(decodeLibrary);
        LogUtility_mtk.myLogInfo(tag, "startCameraPreview()");
        //打开相机预览
        decodeLibrary.startCameraPreview();

        // The LED object is fetched only once; after that, each open() only re-initialises it with
        // the current context.
        if (scanLed == null) {
            scanLed = ScanLedManage.getInstance().getScanLed();
        }
        if (scanLed != null) {
            scanLed.init(context);
        }
        setOpen(true);
        return true;
    }

    /**
     * Receives the engine's decode results and turns the first entry into a BarcodeEntity for the
     * registered callback.
     */
    class DecodedDataListener implements DecoderLibrary.DecoderLibraryCallBack {

        @Override
        public void receivedDecodedData(ArrayList<SymbologyData> symbologyDataArr) {

            LogUtility_mtk.myLogDebug(tag, "receivedDecodedData()");
            SymbologyData symbologyData = null;
            if (symbologyDataArr != null) {
                // Only the first decoded symbol is reported; any further entries in the list are
                // ignored.
                symbologyData = symbologyDataArr.get(0);
            }
            // Cleared before the callback runs, so the callback can call startScan() again right
            // away.
            idle.set(true);
            if (callback != null) {
                // Wall-clock milliseconds since the last startScan(), narrowed to int; for
                // example, a start at 1000 and a result at 1350 give 350.
                int decodeTime = (int) (System.currentTimeMillis() - decodeStartTime);
                LogUtility_mtk.myLogDebug(tag, "decodeTime =" + decodeTime);
                if (symbologyData != null) {
                    if (LogUtility_mtk.isDebug()) {
                        LogUtility_mtk.myLogDebug(tag, "decode success symbologyData.getDecodeTime()=" + symbologyData.getDecodeTime());
                        LogUtility_mtk.myLogDebug(tag, "decode success symbologyData.getByteCount()=" + symbologyData.getByteCount());
                        LogUtility_mtk.myLogDebug(tag, "decode success symbologyData.getCode()=" + symbologyData.getCode());
                        LogUtility_mtk.myLogDebug(tag, "decode success symbologyData.getName()=" + symbologyData.getName());
                        LogUtility_mtk.myLogDebug(tag, "decode success symbologyData.getData()=" + symbologyData.getData());
                    }
                    if (scanLed != null) {
                        scanLed.blink();
                    }
                    // Copied so that the entity holds its own array, separate from the one the
                    // engine returned.
                    byte[] data2 = Arrays.copyOf(symbologyData.getBytes(), symbologyData.getBytes().length);
                    Log.v("hqs_coa", symbologyData.getBytes().length + "-----symbologyData.getBytes().length");
                    Log.v("hqs_coa", symbologyData.getCode() + "-----symbologyData.getCode()");
                    BarcodeEntity barcodeEntity2 = new BarcodeEntity();
                    barcodeEntity2.setBarcodeBytesData(data2);
                    // Decodes the bytes with the platform default charset, so data in another
                    // encoding may not turn into readable text.
                    barcodeEntity2.setBarcodeData(new String(data2, 0, data2.length));
                    barcodeEntity2.setDecodeTime(decodeTime);
                    barcodeEntity2.setBarcodeName(symbologyData.getName());
                    // 1 marks success here; the else branch uses -2 for a null result list, and
                    // the timeout listener uses 0.
                    barcodeEntity2.setResultCode(1);
                    barcodeEntity2.setBarcodeSymbology(symbologyData.getCode());
                    callback.onDecodeComplete(barcodeEntity2);
                } else {
                    LogUtility_mtk.myLogDebug(tag, "decode fail  symbologyData==null ");
                    //-2：解码失败
                    BarcodeEntity entity = new BarcodeEntity(-2, decodeTime);
                    callback.onDecodeComplete(entity);
                }
            } else {
                LogUtility_mtk.myLogDebug(tag, "scanCallbackListener == null");
            }
        }
    }

    @Override
    public void setDecodeCallback(DecodeCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置解码超时时间
     *
     * @param timeOut
     */
    @Override
    public void setTimeOut(int timeOut) {
        // The timeout only takes effect after open() has created the library; an earlier call only
        // logs.
        LogUtility_mtk.myLogDebug(tag, "setTimeOut(timeOut=" + timeOut + ")");
        if (decodeLibrary != null) {
            decodeLibrary.setTimeout(timeOut);
        } else {
            LogUtility_mtk.myLogDebug(tag, "mDecodeLibrary == null!");
        }
    }

    /**
     * 开始解码
     *
     * @return
     */
    @Override
    public synchronized boolean startScan() {
        LogUtility_mtk.myLogDebug(tag, "startScan()");
        if (decodeLibrary != null) {
            // A second startScan() while a decode is still running returns false and leaves the
            // running decode alone.
            if (idle.get()) {
                idle.set(false);
                // Recorded before decoding starts so the result and timeout listeners can compute
                // the elapsed time.
                decodeStartTime = System.currentTimeMillis();
                LogUtility_mtk.myLogDebug(tag, "mDecodeLibrary.startDecoding()");
                decodeLibrary.startDecoding();
                return true;
            } else {
                LogUtility_mtk.myLogDebug(tag, "isIdle.get()=" + idle.get());
            }
        } else {
            LogUtility_mtk.myLogDebug(tag, "mDecodeLibrary == null!");
        }
        return false;
    }

    /**
     * 停止解码
     */
    @Override
    public synchronized void stopScan() {
        LogUtility_mtk.myLogDebug(tag, "stopScan()");
        if (decodeLibrary != null) {
            stopScanning2(decodeLibrary);
        } else {
            LogUtility_mtk.myLogDebug(tag, "mDecodeLibrary == null!");
        }
        // Set even when no library exists, so the next startScan() is not blocked.
        idle.set(true);
    }


    /**
     * Called by the engine when a decode ends without a result; it frees the idle gate and reports
     * result code 0 with the elapsed time.
     */
    class TimeoutListener implements DecoderLibrary.DecodeLibraryTimeoutCallBack {
        @Override
        public void timeoutCallBack() {
            idle.set(true);
            LogUtility_mtk.myLogDebug(tag, "timeoutCallBack()");
            if (callback != null) {
                int decodeTime = (int) (System.currentTimeMillis() - decodeStartTime);
                LogUtility_mtk.myLogDebug(tag, "decodeTime = " + decodeTime);
                // Result code 0 tells the callback the decode timed out, which differs from the -2
                // that the result listener sends for an empty result.
                BarcodeEntity entity = new BarcodeEntity(0, decodeTime);
                callback.onDecodeComplete(entity);
            } else {
                LogUtility_mtk.myLogDebug(tag, "scanCallbackListener == null");
            }
        }
    }

    /**
     * Maps 0 to 4 onto the engine's image save modes; any other value leaves the current mode as
     * it is. initConfig2 always passes 0, which turns image saving off.
     */
    private void setSaveMode(int which, DecoderLibrary decoderLibrary) {

        LogUtility_mtk.myLogDebug(tag, "savaImg()" + "  which=" + which);

        if (which == 0) {
            decoderLibrary.setSaveMode(SaveMode.NOTSAVE);
        } else if (which == 1) {
            decoderLibrary.setSaveMode(SaveMode.SAVEPREVIEWLASTBMP);
        } else if (which == 2) {
            decoderLibrary.setSaveMode(SaveMode.SAVEDECODESUCCESSLASTBMP);
        } else if (which == 3) {
            decoderLibrary.setSaveMode(SaveMode.SAVEPREVIEWALLBMP);
        } else if (which == 4) {
            decoderLibrary.setSaveMode(SaveMode.SAVEDECODESUCCESSALLBMP);
        }
    }

    /**
     * Picks the camera from the device's camera count: 3 or more cameras select id 2, exactly 2
     * select id 1, and 1 or 0 select id 0.
     */
    private void configureCamera(DecoderLibrary decoderLibrary) {

        LogUtility_mtk.myLogDebug(tag, "settingCamera()");
        int cameraID = 0;

        final int frontID = 1;
        final int backID = 2;
        int cameraCount = Camera.getNumberOfCameras();
        // Checks against the higher id first so the highest available of ids 2, 1 and 0 wins; for
        // example, a count of 2 fails 2 > 2 but passes 2 > 1.
        if (cameraCount > backID) {
            cameraID = backID;
        } else if (cameraCount > frontID) {
            cameraID = frontID;
        }

        LogUtility_mtk.myLogDebug(tag, "CameraID =" + cameraID);
        if (cameraID == 0) {
            decoderLibrary.setCameraType(DecoderLibrary.CameraType.Camera0);
        } else if (cameraID == 1) {
            decoderLibrary.setCameraType(DecoderLibrary.CameraType.Camera1);
        } else if (cameraID == 2) {
            decoderLibrary.setCameraType(DecoderLibrary.CameraType.Camera2);
        }
    }

    private void stopScanning2(DecoderLibrary decoderLibrary) {

        LogUtility_mtk.myLogDebug(tag, "stopScanning()");

        decoderLibrary.stopDecoding();
    }

    /**
     * 激活扫描引擎，引擎需要先激活才可以使用。<br/>
     *
     * @param licenseValue
     */
    public void activateLicense2(Context context, String licenseValue) {

        LogUtility_mtk.myLogDebug(tag, "activateLicense()");

        // A null or empty licence skips engine initialisation and does nothing else.
        if (licenseValue != null && licenseValue.length() > 0) {
            LogUtility_mtk.myLogDebug(tag, "DecodeEngine.init()");
            DecodeEngine.init(context, licenseValue);
        }
    }

    /**
     * Stops decoding first, then the preview, then releases the camera, so the preview and decoder
     * are not running against a closed camera.
     */
    private void closeCamera2(DecoderLibrary decoderLibrary) {
        LogUtility_mtk.myLogInfo(tag, "closeCamera()");
        decoderLibrary.stopDecoding();
        decoderLibrary.stopCameraPreview();
        decoderLibrary.closeCamera();
    }

    /**
     * 设置是否打开自动曝光<br/>
     *
     * @param flag
     */
    public void setAeEnabled(boolean flag) {
        // Works on the library fetched by open(), so call it only after a successful open().
        decodeLibrary.setAE(flag);
    }

    /**
     * 设置是否开启闪光灯<br/>
     *
     * @param flag
     */
    public void setTorchEnabled(boolean flag) {
        // Like setAeEnabled, this needs the library that open() fetched.
        decodeLibrary.setTorch(flag);
    }

    /**
     * Applied on every successful open(): single-scan mode with auto-exposure, torch, logging and
     * aimer on, then the camera choice and no image saving, then the scanner index and preview
     * resolution picked from the hardware engine name.
     */
    private void initConfig2(DecoderLibrary decoderLibrary) {

        LogUtility_mtk.myLogDebug(tag, "initConfig()");
        decoderLibrary.setSingleScan();
        decoderLibrary.setAE(true);
        decoderLibrary.setTorch(true);
        decoderLibrary.setLogMode(true);
        decoderLibrary.setAimer(true);
        configureCamera(decoderLibrary);
        setSaveMode(0, decoderLibrary);
        // Default index and resolution, used unchanged only when the engine name is "IA_400S",
        // which just raises the resolution to 1280x800 and keeps 417.
        int index = 417;
        DecoderLibrary.Resolution resolution = DecoderLibrary.Resolution.Resolution_640x480;
        // Each branch calls getEngineName() again; names are compared exactly, so a case
        // difference falls through to the final else.
        if (Barcode2DSHardwareInfo.getInstance().getEngineName().equals("IA_101S")) {
            index = 101;
        } else if (Barcode2DSHardwareInfo.getInstance().getEngineName().equals("IA_400S")) {
            resolution = DecoderLibrary.Resolution.Resolution_1280x800;
        } else if (Barcode2DSHardwareInfo.getInstance().getEngineName().equals("ia417s")) {
            index = 417;
            resolution = DecoderLibrary.Resolution.Resolution_1280x800;
        } else if (Barcode2DSHardwareInfo.getInstance().getEngineName().equals("IA_166S")) {
            index = 166;
        } else if (Barcode2DSHardwareInfo.getInstance().getEngineName().equals("IA_171S")) {
            index = 171;
        } else {
            // Any unlisted engine name gets index 181 with 1280x800; for example, "IA_101S"
            // instead keeps 640x480 and sets 101.
            resolution = DecoderLibrary.Resolution.Resolution_1280x800;
            index = 181;
        }
        // Sets the scanner index on the engine globally, then sets the preview resolution on this
        // library.
        DecodeEngine.setScanner(index);
        decoderLibrary.setPreviewResolution(resolution);
        Log.v(tag, "DecodeEngine.setScanner " + index);
        Log.v("hqs", DecodeEngine.getAEVersion() + "----getAEVersion");
        Log.v("hqs", DecodeEngine.getDecodeLibVersion() + "----getDecodeLibVersion");
    }

    /**
     * 开启或关闭指定码制
     *
     * @param barcodeType 码制名称
     * @param enabled     开关值
     * @return 设置结果
     */
    public boolean setCodeTypeOnAndOff2(String barcodeType, int enabled) {

        LogUtility_mtk.myLogDebug(tag, "setCodeTypeOnAndOff() barcodeType=" + barcodeType + "  OnOff=" + enabled);

        // Passes the name and value straight to the engine and returns its result; no check is
        // done here.
        boolean result = DecodeEngine.setCodeTypeOnAndOff(barcodeType, enabled);
        LogUtility_mtk.myLogDebug(tag, "setCodeTypeOnAndOff() result=" + result);
        return result;
    }

    //获取解码引擎的码制列表
    public SymbologySettingItem[] getCodeTypeList() {

        // Returns the engine's list as it is, which may be null or empty; those cases skip the
        // debug logging below.
        SymbologySettingItem[] codeTypeList = DecodeEngine.GetCodeTypeList();
        //调试模式下打印码制列表
        if (codeTypeList != null && codeTypeList.length > 0 && LogUtility_mtk.isDebug()) {
            // Logs each entry numbered from 1 along with its name and value, and only when debug
            // logging is on.
            for (int i = 0; i < codeTypeList.length; i++) {
                SymbologySettingItem settingItem = codeTypeList[i];
                String name = settingItem.getName();
                int value = settingItem.getValue();
                LogUtility_mtk.myLogDebug(tag, "GetCodeTypeList()  " + (i + 1) + "  name=" + name + "  value=" + value);
            }
        }

        return codeTypeList;
    }

}
