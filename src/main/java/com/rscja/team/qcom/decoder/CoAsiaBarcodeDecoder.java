/*
 * Drives a camera-based decoding library to read barcodes and reports the results through a
 * BarcodeDecoder callback. open obtains the library, registers a result adapter and a timeout
 * adapter, applies the default camera settings, starts the camera preview and sets up the scan
 * LED. startScan begins one decode only when the idle flag is set. The result adapter, the timeout
 * adapter, stopScan and close each set idle again. The time since the last startScan is reported
 * as the decode time. Each decoded symbol becomes a BarcodeEntity with result code 1, an empty
 * result becomes -2, and a timeout becomes 0.
 */
package com.rscja.team.qcom.decoder;

import android.content.Context;
import android.hardware.Camera;

import com.imagealgorithmlab.barcode.DecodeEngine;
import com.imagealgorithmlab.barcode.SaveMode;
import com.imagealgorithmlab.barcode.SymbologyData;
import com.imagealgorithmlab.barcode.SymbologySettingItem;
import com.imagealgorithmlab.barcode.camera.DecoderLibrary;
import com.rscja.barcode.BarcodeDecoder;
import com.rscja.deviceapi.entity.BarcodeEntity;
import com.rscja.scanner.led.ScanLed;
import com.rscja.team.qcom.led.manage.ScanLedFactory;
import com.rscja.team.qcom.utility.LogUtility_qcom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoAsiaBarcodeDecoder extends BarcodeDecoder {

    String TAG = "CoAsia2DDecoder";

    /**
     * An eager singleton, reached only through the package-private getInstance.
     */
    private static CoAsiaBarcodeDecoder instance = new CoAsiaBarcodeDecoder();


    private DecoderLibrary decoderLibrary;


    /**
     * True while no decode is in flight. It is cleared only in startScan. The library callbacks,
     * stopScan and close set it again; without that reset, every later startScan would return
     * false.
     */
    private AtomicBoolean idle = new AtomicBoolean(true);

    /**
     * Reset on each successful startScan and read by both callback adapters to compute decodeTime
     * in milliseconds.
     */
    private long decodeStartTime = System.currentTimeMillis();
    BarcodeDecoder.DecodeCallback callback;

    Context context;

    private ScanLed scanLed = null;

    private CoAsiaBarcodeDecoder() {
        super();
    }

    static CoAsiaBarcodeDecoder getInstance() {
        return instance;
    }

    /**
     * Returns true at once if already open. Otherwise the order matters: the library must exist
     * before the callbacks and configuration are applied, and the camera preview starts only after
     * the camera type has been chosen.
     */
    @Override
    public synchronized boolean open(Context context) {

        if(isOpen()){
            LogUtility_qcom.myLogInfo(TAG, "open() 扫描头已经打开!");
            return true;
        }

        LogUtility_qcom.myLogInfo(TAG, "open()!");
        this.context = context;
        // close does not set decoderLibrary back to null, so a later open skips sharedObject and
        // reuses the same reference.
        if (decoderLibrary == null) {
            // If sharedObject fails the error is logged and open returns false, leaving
            // decoderLibrary null.
            try {
                LogUtility_qcom.myLogInfo(TAG, "DecoderLibrary.sharedObject()");
                decoderLibrary = DecoderLibrary.sharedObject(context);
            } catch (Exception e) {
                LogUtility_qcom.myLogErr(TAG, "getDecoderLibrary ex=" + e.toString());
                return false;
            }
        }


        // Fresh adapters are registered on every open, replacing those from any earlier open. Both
        // adapters share the idle flag and the callback field with this instance.
        decoderLibrary.setCallback(new DecoderLibraryCallbackAdapter());
        decoderLibrary.setTimeoutCallback(new TimeoutCallbackAdapter());

        initConfig3(decoderLibrary);

        LogUtility_qcom.myLogInfo(TAG, "startCameraPreview()");
        decoderLibrary.startCameraPreview();

        // The LED object is fetched once and kept across open/close cycles, but init runs on every
        // open to match the free in close.
        if(scanLed==null){
            scanLed =   ScanLedFactory.getInstance().getScanLed();
        }
        if(scanLed!=null){
            scanLed.init(context);
        }

        setOpen(true);
        return true;

    }

    @Override
    public void setDecodeCallback(final DecodeCallback decodeCallback) {
         this.callback  = decodeCallback;
    }

    /**
     * Only takes effect after the library has been obtained by open; before that the value is
     * logged and dropped.
     */
    @Override
    public void setTimeOut(int timeOut) {
        LogUtility_qcom.myLogDebug(TAG, "setTimeOut(timeOut=" + timeOut + ")");
        if (decoderLibrary != null) {
            decoderLibrary.setScanTimeout(timeOut);
        } else {
            LogUtility_qcom.myLogDebug(TAG, "mDecodeLibrary == null!");
        }
    }

    /**
     * Returns true only when the library exists and no decode is in flight. A second call before
     * the first decode ends returns false without restarting the decode or resetting the start
     * time.
     */
    @Override
    public synchronized boolean startScan() {

        LogUtility_qcom.myLogDebug(TAG, "startScan()");


        if (decoderLibrary != null) {
            if (idle.get() ) {
                idle.set(false);
                decodeStartTime = System.currentTimeMillis();
                LogUtility_qcom.myLogDebug(TAG, "mDecodeLibrary.startDecoding()");
                decoderLibrary.startDecoding();
                return true;
            } else {
                LogUtility_qcom.myLogDebug(TAG, "isIdle.get()=" + idle.get());
            }


        } else {
            LogUtility_qcom.myLogDebug(TAG, "mDecodeLibrary == null!");
        }
        return false;
    }

    /**
     * Sets idle even when the library is null, so a following startScan is never blocked by a
     * stale flag.
     */
    @Override
    public synchronized void stopScan() {

        LogUtility_qcom.myLogDebug(TAG, "stopScan()");

        if (decoderLibrary != null) {
            stopScanning3(decoderLibrary);
        } else {
            LogUtility_qcom.myLogDebug(TAG, "mDecodeLibrary == null!");
        }
        idle.set(true);
    }


    /**
     * Stops decoding, shuts the camera down, closes the shared library object, and then frees the
     * LED. idle and the open flag are reset last.
     */
    @Override
    public synchronized void close() {

        LogUtility_qcom.myLogInfo(TAG, "close()!");
        if (decoderLibrary != null) {
            stopScanning3(decoderLibrary);
            releaseCamera(decoderLibrary);
            LogUtility_qcom.myLogInfo(TAG, "mDecodeLibrary.closeSharedObject()");
            decoderLibrary.closeSharedObject();

        } else {
            LogUtility_qcom.myLogInfo(TAG, "mDecodeLibrary == null!");
        }
        if(scanLed!=null){
            scanLed.free();
        }
        idle.set(true);
        setOpen(false);

    }



    /**
     * Chooses the highest camera index up to 2. For example, 3 or more cameras select Camera2, 2
     * cameras select Camera1, and 1 or 0 cameras select Camera0.
     */
    private void configureCamera(DecoderLibrary mDecodeLibrary) {
        LogUtility_qcom.myLogDebug(TAG, "settingCamera()");

        int cameraID;
        int intNumberofCamera = Camera.getNumberOfCameras();
        if (2 < intNumberofCamera) {
            cameraID = 2;
        } else if (1 < intNumberofCamera) {
            cameraID = 1;
        } else {
            cameraID = 0;
        }
        LogUtility_qcom.myLogDebug(TAG, "CameraID =" + cameraID);
        if (cameraID == 0) {
            mDecodeLibrary.setCameraType(DecoderLibrary.CameraType.Camera0);
        } else if (cameraID == 1) {
            mDecodeLibrary.setCameraType(DecoderLibrary.CameraType.Camera1);
        } else if (cameraID == 2) {
            mDecodeLibrary.setCameraType(DecoderLibrary.CameraType.Camera2);
        }
    }

    /**
     * An empty or null license skips DecodeEngine.init entirely.
     */
    public void activateLicense3(Context context, String szLicense) {
        LogUtility_qcom.myLogDebug(TAG, "activateLicense() license=" + szLicense);

        if (szLicense != null && szLicense.length() > 0) {
            LogUtility_qcom.myLogDebug(TAG, "DecodeEngine.init()");
            DecodeEngine.init(context, szLicense);
        }
    }

    /**
     * Needs a prior open; while decoderLibrary is null this throws NullPointerException.
     */
    public void setTorchEnabled(boolean onOff) {
        decoderLibrary.setTorch(onOff);
    }



    /**
     * Applied on every open, so any torch or exposure change made through the public setters is
     * reset to "on" when the decoder is reopened.
     */
    private void initConfig3(DecoderLibrary mDecodeLibrary) {
        LogUtility_qcom.myLogDebug(TAG, "initConfig()");
        mDecodeLibrary.setAE(true);
        mDecodeLibrary.setTorch(true);

        configureCamera(mDecodeLibrary);
        // Mode 0 maps to SaveMode.NOTSAVE, so images are not saved by default.
        configureSaveMode(0, mDecodeLibrary);
    }

    public boolean setSymbologyEnabled(String codeTypeName, int enable) {
        LogUtility_qcom.myLogDebug(TAG, "setCodeTypeOnAndOff() barcodeType=" + codeTypeName + "  OnOff=" + enable);
        // Acts on the static DecodeEngine, so it does not depend on open having run.
        boolean b = DecodeEngine.setCodeTypeOnAndOff(codeTypeName, enable);
        LogUtility_qcom.myLogDebug(TAG, "setCodeTypeOnAndOff() result=" + b);

        return b;
    }

    /**
     * Returns the engine's array as is, which may be null or empty. In debug builds it logs each
     * entry with a 1-based index.
     */
    public SymbologySettingItem[] getCodeTypeList() {

        SymbologySettingItem[] objList = DecodeEngine.GetCodeTypeList();

        if (objList != null && objList.length > 0) {
            if (LogUtility_qcom.isDebug()) {
                int i = 0;
                for (SymbologySettingItem item : objList) {
                    String strName = item.getName();
                    int codeType = item.getValue();
                    i++;
                    LogUtility_qcom.myLogDebug(TAG, "GetCodeTypeList()  " + i + "  name=" + strName + "  value=" + codeType);
                }
            }

        }
        return objList;
    }

    public void setAutoExposure(boolean onOff) {
        decoderLibrary.setAE(onOff);
    }

    /**
     * Modes 0 to 4 map to the five SaveMode values; any other number leaves the current save mode
     * unchanged.
     */
    private void configureSaveMode(int mode, DecoderLibrary mDecodeLibrary) {
        LogUtility_qcom.myLogDebug(TAG, "savaImg()  which=" + mode);
        if (mode == 0) {
            mDecodeLibrary.setSaveMode(SaveMode.NOTSAVE);
        } else if (mode == 1) {
            mDecodeLibrary.setSaveMode(SaveMode.SAVEPREVIEWLASTBMP);
        } else if (mode == 2) {
            mDecodeLibrary.setSaveMode(SaveMode.SAVEDECODESUCCESSLASTBMP);
        } else if (mode == 3) {
            mDecodeLibrary.setSaveMode(SaveMode.SAVEPREVIEWALLBMP);
        } else if (mode == 4) {
            mDecodeLibrary.setSaveMode(SaveMode.SAVEDECODESUCCESSALLBMP);
        }
    }

    private void stopScanning3(DecoderLibrary mDecodeLibrary) {
        LogUtility_qcom.myLogDebug(TAG, "stopScanning()");
        mDecodeLibrary.stopDecoding();
    }


    /**
     * Stops decoding before the preview and the camera are shut down. Called from close right
     * after stopScanning3, so stopDecoding runs twice there.
     */
    private void releaseCamera(DecoderLibrary mDecodeLibrary) {
        LogUtility_qcom.myLogInfo(TAG, "closeCamera()");
        mDecodeLibrary.stopDecoding();
        mDecodeLibrary.stopCameraPreview();
        mDecodeLibrary.closeCamera();
    }

    /**
     * Receives the decoded symbols from the library.
     */
    class DecoderLibraryCallbackAdapter implements DecoderLibrary.DecoderLibraryCallBack {

        @Override
        public void receivedDecodedData(ArrayList<SymbologyData> resultList) {

            LogUtility_qcom.myLogDebug(TAG, "receivedDecodedData()");
            // idle is set before the client callback runs, so a startScan issued from inside
            // onDecodeComplete is accepted.
            idle.set(true);

            if (callback != null) {
                // Measured once per batch, so every symbol in the same list reports the same
                // decodeTime.
                int decodeTime = (int) (System.currentTimeMillis() - decodeStartTime);
                LogUtility_qcom.myLogDebug(TAG, "decodeTime =" + decodeTime);

                if (resultList != null && resultList.size() > 0) {
                    // Each symbol in the list produces its own onDecodeComplete call and its own
                    // LED blink.
                    for (int i = 0; i < resultList.size(); i++) {

                        SymbologyData symbologyData = resultList.get(i);

                        if (LogUtility_qcom.isDebug()) {
                            LogUtility_qcom.myLogDebug(TAG, "decode success symbologyData.getDecodeTime()=" + symbologyData.getDecodeTime());
                            LogUtility_qcom.myLogDebug(TAG, "decode success symbologyData.getByteCount()=" + symbologyData.getByteCount());
                            LogUtility_qcom.myLogDebug(TAG, "decode success symbologyData.getCode()=" + symbologyData.getCode());
                            LogUtility_qcom.myLogDebug(TAG, "decode success symbologyData.getName()=" + symbologyData.getName());
                            LogUtility_qcom.myLogDebug(TAG, "decode success symbologyData.getData()=" + symbologyData.getData());
                        }

                        if(scanLed!=null){
                            scanLed.blink();
                        }

                        byte[] data = symbologyData.getBytes();
                        // Trims the library's buffer to the real length. For example, a 256-byte
                        // buffer with a byte count of 12 yields 12 bytes. If the count exceeded
                        // the buffer, Arrays.copyOf would pad the result with zero bytes.
                        byte[] bytes = Arrays.copyOf(data, symbologyData.getByteCount());

                        BarcodeEntity barcodeEntity = new BarcodeEntity();
                        barcodeEntity.setBarcodeBytesData(bytes);
                        // Decodes the bytes with the platform default charset.
                        barcodeEntity.setBarcodeData(new String(bytes, 0, bytes.length));
                        barcodeEntity.setDecodeTime(decodeTime);
                        barcodeEntity.setResultCode(1);
                        barcodeEntity.setBarcodeSymbology(symbologyData.getCode());
                        callback.onDecodeComplete(barcodeEntity);

                    }

                } else {

                    LogUtility_qcom.myLogDebug(TAG, "decode fail  symbologyData==null ");
                    // A null or empty result list is reported as result code -2 with the elapsed
                    // time.
                    BarcodeEntity barcodeEntity = new BarcodeEntity(-2,decodeTime);
                    callback.onDecodeComplete(barcodeEntity);

                }
            } else {
                LogUtility_qcom.myLogDebug(TAG, "scanCallbackListener == null");
            }

        }
    }

    /**
     * Runs when the library's scan timeout elapses. It frees the idle flag and reports result code
     * 0 with the elapsed time.
     */
    class TimeoutCallbackAdapter implements DecoderLibrary.DecodeLibraryTimeoutCallBack {

        @Override
        public void timeoutCallBack() {

            idle.set(true);
            LogUtility_qcom.myLogDebug(TAG, "timeoutCallBack()");
            if (callback  != null) {
                int decodeTime = (int) (System.currentTimeMillis() - decodeStartTime);
                LogUtility_qcom.myLogDebug(TAG, "decodeTime = " + decodeTime);

                BarcodeEntity barcodeEntity = new BarcodeEntity(0,decodeTime);
                callback.onDecodeComplete(barcodeEntity);
            } else {
                LogUtility_qcom.myLogDebug(TAG, "scanCallbackListener == null");
            }


        }
    }
}
