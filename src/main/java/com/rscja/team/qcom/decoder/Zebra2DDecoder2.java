/*
 * Wraps a native BarCodeReader as a singleton barcode decoder. open picks a reader id from the SDK
 * level and camera count, applies extra parameters on newer SDKs and registers an inner listener;
 * startScan begins a decode, and DecodeListener turns the native result into a BarcodeEntity for
 * the client callback. The AtomicBoolean idle flag is shared by the scan, picture, preview and
 * video calls and by the listener classes: startScan and takePicture clear it, and the decode and
 * picture callbacks, stopScan and stopPreview set it again. Native libraries are loaded by the
 * static block during class initialization, chosen by engine name and SDK level. open must succeed
 * first; while reader is null most methods only log or return a failure value.
 */
package com.rscja.team.qcom.decoder;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.rscja.barcode.Barcode2DSHardwareInfo;
import com.rscja.barcode.BarcodeDecoder;
import com.rscja.deviceapi.entity.BarcodeEntity;
import com.rscja.deviceapi.interfaces.IBarcodePhoto;
import com.rscja.deviceapi.interfaces.IBarcodePictureCallback;
import com.rscja.deviceapi.interfaces.IBarcodeVideoCallback;
import com.rscja.deviceapi.interfaces.IZebra2DSoftDecoder;
import com.rscja.scanner.led.ScanLed;
import com.rscja.scanner.led.ScanLedManage;
import com.rscja.team.qcom.DeviceConfiguration_qcom;
import com.rscja.team.qcom.utility.LogUtility_qcom;
import com.zebra.adc.decoder.BarCodeReader;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class Zebra2DDecoder2 extends BarcodeDecoder implements IBarcodePhoto, IZebra2DSoftDecoder {

    private static String LOG_TAG = "Zebra2DDecoder";

    /**
     * Eager singleton, reachable only through getInstance because the constructor is private.
     * Initializers run in text order, so it is built before the static library-loading block runs;
     * the empty constructor and field initializers touch no native code.
     */
    private static Zebra2DDecoder2 INSTANCE = new Zebra2DDecoder2();

    private Context context;

    private BarCodeReader reader = null;
    /**
     * True means no scan or picture is pending, so scan, picture, preview and video calls may use
     * the reader. open sets it true and close sets it false.
     */
    private AtomicBoolean idle = new AtomicBoolean(true);
    /**
     * Client callbacks that the inner listeners read when an event fires, so replacing one after a
     * capture has started still takes effect. When decodeCallback is null, decode results are only
     * logged.
     */
    private DecodeCallback decodeCallback = null;
    private IBarcodePictureCallback pictureCallback = null;
    private IBarcodeVideoCallback videoCallback = null;
    /**
     * Listener objects are made once and handed to the reader on each open, startVideo or
     * takePicture.
     */
    private DecodeListener decodeListener = new DecodeListener();
    private PictureListener pictureListener = new PictureListener();
    private VideoFrameListener videoListener = new VideoFrameListener();
    /**
     * Reset by each startScan, and decode time is now minus this value: a start at 1000 ms with a
     * result at 1350 ms gives 350.
     */
    private long scanStartTime = System.currentTimeMillis();
    /**
     * Looked up on the first successful open and kept across close and open; freed in close and
     * initialized again in open. It may stay null, and then blink and free are skipped.
     */
    private ScanLed scanLed = null;


    private Zebra2DDecoder2() {

    }

    /**
     * Synchronized with open, startScan, stopScan and int setParameter, so those cannot use the
     * reader while it is being released. With no reader it only logs, so calling it again does
     * nothing.
     */
    @Override
    public synchronized void close() {
        LogUtility_qcom.myLogInfo(LOG_TAG, "close()");
        if (reader != null) {

            LogUtility_qcom.myLogInfo(LOG_TAG, "close() being");
            reader.release();
            reader = null;
            // Leaves the decoder busy after release; open is the only place that sets idle back to
            // true.
            idle.set(false);
            setOpen(false);
            if (scanLed != null) {
                scanLed.free();
            }

            LogUtility_qcom.myLogInfo(LOG_TAG, "close() succ");
        } else {
            LogUtility_qcom.myLogInfo(LOG_TAG, "close bcr == null");
        }
    }

    @Override
    public int fWUpdate(String fileName, boolean firstFlag, boolean secondFlag) {
        return reader.FWUpdate(fileName, firstFlag, secondFlag);
    }

    @Override
    public void getLastDecImage(IBarcodeImageCallback callback) {
        if (reader != null) {
            // The reader is known to be non-null here, so getNumParameter returns the real stored
            // value, and only 0 triggers the write of 1.
            if (getNumParameter(905) == 0) {
                setParameter(905, 1);
            }

            byte[] data = reader.getLastDecImage();
            if (data != null) {
                LogUtility_qcom.myLogDebug(LOG_TAG, "getLastDecImage()  data.lenng =" + data.length);
                if (data.length > 0 && callback != null) {
                    callback.onBarcodeImage(data);
                    return;
                }
            }else{
                LogUtility_qcom.myLogDebug(LOG_TAG, "getLastDecImage()  data = null");
            }
        }

        // Reached on every path that did not deliver bytes: no reader, null data, or a zero-length
        // array.
        if (callback != null) {

            callback.onBarcodeImage(null);
        }

    }

    @Override
    public int getNumParameter(int paramNum) {
        LogUtility_qcom.myLogDebug(LOG_TAG, "getNumParameter  paramNum=" + paramNum);
        if (reader != null) {

            int value = reader.getNumParameter(paramNum);
            LogUtility_qcom.myLogDebug(LOG_TAG, "getNumParameter  value=" + value);
            return value;
        }
        return -1;
    }


    @Override
    public String getStrParameter(int paramNum) {
        LogUtility_qcom.myLogDebug(LOG_TAG, "getNumParameter  paramNum=" + paramNum);
        if (reader != null) {

            String value = reader.getStrParameter(paramNum);
            LogUtility_qcom.myLogDebug(LOG_TAG, "getNumParameter  value=" + value);
            return value;
        }
        return "-1";
    }

    @Override
    public String getStrProperty(int i) {
        LogUtility_qcom.myLogDebug(LOG_TAG, "getStrProperty() propNum=" + i);
        if (reader != null) {
            return reader.getStrProperty(i);
        }
        return "-1";
    }


    @Override
    public synchronized boolean open(Context ctx) {
        if (isOpen()) {
            LogUtility_qcom.myLogInfo(LOG_TAG, "open() 扫描头已经打开!");
            return true;
        }
        LogUtility_qcom.myLogInfo(LOG_TAG, "open()");
        if (null == ctx) {

            return false;
        }
        context = ctx;
        try {
            int sdkVersion = Build.VERSION.SDK_INT;
            // Above API 22 the id follows the camera count: 3 or more cameras opens id 2, for
            // example 4 cameras opens id 2, 2 cameras opens id 1 and 1 camera opens id 0. With 0
            // cameras no branch runs, reader stays null and open returns false below.
            if (sdkVersion > 22) {
                int i = Camera.getNumberOfCameras();
                LogUtility_qcom.myLogInfo(LOG_TAG, "[open] all bcr Number1=" + i);
                if (i > 2) {
                    reader = BarCodeReader.open(2, ctx);
                } else if (i > 1) {
                    reader = BarCodeReader.open(1, ctx);
                } else if (i == 1) {
                    reader = BarCodeReader.open(0, ctx);
                }
            } else if (sdkVersion >= 21) {
                // On API 21 and 22 the id comes from probing preview sizes; it is passed to open
                // exactly as findScannerId returns it.
                int scanID = findScannerId(ctx);
                LogUtility_qcom.myLogInfo(LOG_TAG, "mScannerId=" + scanID);
                reader = BarCodeReader.open(scanID, ctx);
            } else if (sdkVersion >= 18) {
                reader = BarCodeReader.open(ctx);
            } else {
                reader = BarCodeReader.open();
            }

        } catch (Exception e) {
            LogUtility_qcom.myLogErr(LOG_TAG, "open() Exception=" + e.toString());
            return false;
        }

        if (reader == null) {
            LogUtility_qcom.myLogInfo(LOG_TAG, "open() fail   bcr == null");
            return false;
        }

        // The decode listener is registered before any startDecode can run, so every native result
        // reaches onDecodeComplete.
        reader.setDecodeCallback(decodeListener);

        int sdkVersion = Build.VERSION.SDK_INT;

        // Runs only above API 29. The picture size depends on the engine name; other engines keep
        // the reader's default size. The fixed parameter writes that follow ignore their return
        // codes.
        if (sdkVersion > 29) {
            LogUtility_qcom.myLogInfo(LOG_TAG, "11 设置特殊参数");
            BarCodeReader.Parameters params = reader.getParameters();
            // set take picture size
            if ("SE4710".equals(Barcode2DSHardwareInfo.getInstance().getEngineName()) || "SE4850".equals(Barcode2DSHardwareInfo.getInstance().getEngineName())) {
                params.setPictureSize(1360, 800);
            } else if ("SE4750".equals(Barcode2DSHardwareInfo.getInstance().getEngineName())) {
                params.setPictureSize(1360, 960);
            }
            // getParameters returns an object that is edited locally; the size only reaches the
            // reader when it is written back here.
            reader.setParameters(params);

            reader.setParameter(8600, 37);
            reader.setParameter(8601, 1760);

            reader.setParameter(1895, 1);

            reader.setParameter(1896, 20);

            reader.setParameter(1894, 1);

            reader.setParameter(765, 0);
        }

        LogUtility_qcom.myLogInfo(LOG_TAG, "open() succ");

        if (scanLed == null) {
            scanLed = ScanLedManage.getInstance().getScanLed();
        }
        if (scanLed != null) {
            scanLed.init(ctx);
        }
        // idle and open are set only after every step above has succeeded, so an early return
        // leaves isOpen false.
        idle.set(true);
        setOpen(true);
        return true;
    }

    @Override
    public void setBackgroundThreadCallback(boolean background) {
        BarCodeReader.setBackgroundThreadCallback(background);
    }

    @Override
    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    @Override
    public synchronized boolean setParameter(int paramNum, int paramVal) {
        LogUtility_qcom.myLogDebug(LOG_TAG, "setParameter  paramNum=" + paramNum
                + "  paramVal=" + paramVal);
        if (reader != null) {
            int res = reader.setParameter(paramNum, paramVal);
            if (res == 0) {
                LogUtility_qcom.myLogDebug(LOG_TAG, "setParameter()  success");
                return true;
            } else {
                LogUtility_qcom.myLogDebug(LOG_TAG, "setParameter()  fail");
            }
        }
        return false;
    }

    @Override
    public void setPreviewDisplay(Surface surface) {
        if (reader != null) {
            if (idle.get()) {
                reader.setPreviewDisplay2(surface);
            } else {
                LogUtility_qcom.myLogDebug(LOG_TAG, "setPreviewDisplay()  isIdle.get()==false");
            }
        } else {
            LogUtility_qcom.myLogDebug(LOG_TAG, "setPreviewDisplay()  bcr ==null");
        }
    }

    @Override
    public void setTimeOut(int timeOut) {
        LogUtility_qcom.myLogDebug(LOG_TAG, "setTimeOut() timeOut= " + timeOut);
        if (timeOut < 1 || timeOut > 10) {
            throw new IllegalArgumentException("invalid argument!");
        } else {
            if (reader != null && idle.get()) {
                reader.setParameter(136, timeOut * 10);
            }

        }
    }

    @Override
    public boolean startHandsFree() {
        int ret;
        LogUtility_qcom.myLogDebug(LOG_TAG, "startHandsFree()");

        if (reader != null) {
            ret = reader.startHandsFreeDecode(7);
            LogUtility_qcom.myLogDebug(LOG_TAG, "startHandsFree ret= " + ret);
            if (ret == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void startPreview() {
        if (reader != null) {
            if (idle.get()) {
                reader.startPreview();
            } else {
                LogUtility_qcom.myLogDebug(LOG_TAG, "takePicture()  isIdle.get()==false");
            }
        } else {
            LogUtility_qcom.myLogDebug(LOG_TAG, "stopPreview()  bcr ==null");
        }
    }

    @Override
    public synchronized boolean startScan() {
        boolean result = false;
        LogUtility_qcom.myLogInfo(LOG_TAG, "startScan()");
        if (reader != null) {
            if (idle.get()) {
                idle.set(false);
                LogUtility_qcom.myLogDebug(LOG_TAG, "moto scan()");
                // Recorded just before startDecode so the decode time covers only the native work.
                scanStartTime = System.currentTimeMillis();
                int reuslt = reader.startDecode();
                LogUtility_qcom.myLogInfo(LOG_TAG, "startScan()  reuslt=" + reuslt);
                if (reuslt == 0) {
                    result = true;
                } else {
                    LogUtility_qcom.myLogDebug(LOG_TAG, "moto scan() fail");
                    // The flag is restored when startDecode fails, so a failed start does not
                    // block later scans.
                    idle.set(true);
                }
            } else {
                LogUtility_qcom.myLogInfo(LOG_TAG, "startScan()  isIdle.get()=" + idle.get());
            }
        } else {
            LogUtility_qcom.myLogInfo(LOG_TAG, "startScan()  bcr==null");
        }
        return result;
    }

    @Override
    public void startVideo(IBarcodeVideoCallback videoCallback) {
        if (reader != null) {
            if (idle.get()) {
                this.videoCallback = videoCallback;
                reader.startVideoCapture(videoListener);
            } else {
                LogUtility_qcom.myLogDebug(LOG_TAG, "startVideo()  isIdle.get()==false");
            }
        } else {
            LogUtility_qcom.myLogDebug(LOG_TAG, "startVideo()  bcr ==null");
        }
    }

    @Override
    public boolean stopHandsFree() {
        LogUtility_qcom.myLogDebug(LOG_TAG, "stopHandsFree()");
        int ret = reader.setParameter(138, 0);
        LogUtility_qcom.myLogDebug(LOG_TAG, "stopHandsFree ret= " + ret);
        return ret == 0;
    }

    @Override
    public void stopPreview() {
        if (reader != null) {
            if (idle.get()) {
                reader.stopPreview();
            } else {
                LogUtility_qcom.myLogDebug(LOG_TAG, "takePicture()  isIdle.get()==false");
            }
        } else {
            LogUtility_qcom.myLogDebug(LOG_TAG, "stopPreview()  bcr ==null");
        }
        idle.set(true);
    }

    @Override
    public synchronized void stopScan() {
        LogUtility_qcom.myLogInfo(LOG_TAG, "stopScan()");
        if (reader != null) {
            LogUtility_qcom.myLogDebug(LOG_TAG, "bcr.stopDecode()");
            reader.stopDecode();
            idle.set(true);
        } else {
            LogUtility_qcom.myLogInfo(LOG_TAG, "stopScan()  bcr==null");
        }
    }

    @Override
    public void takePicture(IBarcodePictureCallback pictureCallback) {
        if (reader != null) {
            if (idle.get()) {
                idle.set(false);
                this.pictureCallback = pictureCallback;
                reader.takePicture(pictureListener);
            } else {
                LogUtility_qcom.myLogDebug(LOG_TAG, "takePicture()  isIdle.get()==false");
            }
        } else {
            LogUtility_qcom.myLogDebug(LOG_TAG, "takePicture()  bcr ==null");
        }
    }


    /**
     * Package-private access; the class is initialized before this returns, so the native
     * libraries are already loaded.
     */
    static Zebra2DDecoder2 getInstance() {
        return INSTANCE;
    }

    // Probes the readers from the highest id down and returns the first whose
    // preview sizes match a known scan engine, or -1 if none matches.
    private int findScannerId(Context ctx) {
        int allNumBCR = 0;
        BarCodeReader bcr = null;
        try {
            // If counting fails, allNumBCR stays 0, the loop never runs and the result is -1.
            allNumBCR = BarCodeReader.getNumberOfReaders();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtility_qcom.myLogDebug(LOG_TAG, "all bcr Number=" + allNumBCR);
        int ScannerId = -1;
        int i = allNumBCR - 1;
        boolean findNue;
        BarCodeReader.Parameters cameraSystemParams = null;
        // Tries ids from the top down and releases each opened reader before the next one. With 3
        // readers it tries ids 2, 1 and 0; if id 1 matches, the loop breaks with i at 1 and 1 is
        // returned.
        while (i > -1) {
            try {
                bcr = BarCodeReader.open(i, ctx);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bcr != null) {
                if (cameraSystemParams == null) {
                    cameraSystemParams = bcr
                            .getParametersFromString("picture-size-values=752x480,720x480,640x480,352x288,320x240,176x144,160x120;preferred-preview-size-for-video=752x480;preview-size=752x480;preview-size-values=752x480,720x480,640x480,576x432,480x360,384x288,352x288,320x240,240x160,176x144,160x120,144x176;raw-size=752x480;supported-live-snapshot-sizes=752x480,720x480,640x480,352x288,320x240,176x144,160x120;video-size=752x480;video-size-values=752x480,720x480,640x480,480x360,352x288,320x240,176x144,160x120");
                }
                BarCodeReader.Parameters p_temp = bcr.getParameters();
                // A reader matches when its preview-size-values string equals the first list
                // exactly; if not, it is compared against the second list.
                findNue = cameraSystemParams.get("preview-size-values").equals(
                        p_temp.get("preview-size-values"));
                if (!findNue) {

                    cameraSystemParams = bcr
                            .getParametersFromString("preview-size-values=1360x960,1360x800,1280x960,1280x720,864x480,800x480,768x432,752x480,720x480,640x480,576x432,480x360,384x288,352x288,320x240,240x160,176x144,160x120,144x176;preferred-preview-size-for-video=1360x960");
                    findNue = cameraSystemParams.get("preview-size-values").equals(
                            p_temp.get("preview-size-values"));
                }

                bcr.release();
                // Cleared so the next reader is compared against the first list again.
                cameraSystemParams = null;
                if (findNue) {
                    break;
                }
            }
            i--;
        }
        // i is still non-negative only when the loop ended with a break; a loop that runs out
        // leaves it at -1.
        if (i > -1) {
            ScannerId = i;
        }
        LogUtility_qcom.myLogDebug(LOG_TAG, "scannerid=" + ScannerId);
        return ScannerId;

    }

    @Override
    public boolean setParameter(int paramNum, String paramVal) {
        LogUtility_qcom.myLogDebug(LOG_TAG, "setParameter  paramNum=" + paramNum
                + "  paramVal=" + paramVal);
        if (reader != null) {
            int res = reader.setParameter(paramNum, paramVal);
            if (res == 0) {
                LogUtility_qcom.myLogDebug(LOG_TAG, "setParameter()  success");
                return true;
            } else {
                LogUtility_qcom.myLogDebug(LOG_TAG, "setParameter()  fail");
            }
        }
        return false;
    }


    /**
     * Forwards each frame to the current videoCallback without touching idle; frames arriving
     * while it is null are only logged.
     */
    class VideoFrameListener implements BarCodeReader.VideoCallback {

        @Override
        public void onVideoFrame(int format, int width, int height, byte[] videoFrame,
                                 BarCodeReader bcr) {
            LogUtility_qcom.myLogDebug(LOG_TAG, "onVideoFrame()  format =" + format);

            if (videoCallback != null) {
                videoCallback.onVideoFrame(format, width, height, videoFrame);
            }
        }

    }

    /**
     * Sets idle before calling back, so the client may start another picture or scan from inside
     * onPictureTaken.
     */
    class PictureListener implements BarCodeReader.PictureCallback {

        @Override
        public void onPictureTaken(int format, int width, int height, byte[] data, BarCodeReader bcr) {

            LogUtility_qcom.myLogDebug(LOG_TAG, "onPictureTaken()  format =" + format);

            idle.set(true);
            if (pictureCallback != null) {
                pictureCallback.onPictureTaken(format, width, height, data);
            }
        }
    }

    /**
     * Sets idle before the result is delivered, so a client may start the next scan from its
     * callback. The length is mapped as follows: a positive length gives code 1 with the data, 0
     * gives code 0, -1 gives code -1, -3 is dropped, and any other negative length gives code -2.
     */
    class DecodeListener implements BarCodeReader.DecodeCallback {

        @Override
        public void onDecodeComplete(int symbology, int length, byte[] bs,
                                     BarCodeReader bcr) {

            LogUtility_qcom.myLogDebug(LOG_TAG, "onDecodeComplete()");
            idle.set(true);
            if (length == -3) {
                LogUtility_qcom.myLogDebug(LOG_TAG, "onDecodeComplete() DECODE_STATUS_MULTI_DEC_COUNT ");
                return;
            }
            if (decodeCallback != null) {
                // Computed for every outcome, including timeout and cancel, from the start time of
                // the latest startScan.
                int decodeTime = (int) (System.currentTimeMillis() - scanStartTime);
                if (length > 0) {
                    // Only the first length bytes form the barcode, so the buffer is truncated to
                    // that size before it is stored and converted.
                    byte[] barcodeBytes = Arrays.copyOf(bs, length);
                    if (LogUtility_qcom.isDebug()) {
                        LogUtility_qcom.myLogDebug(LOG_TAG, "onDecodeComplete success decodeTime=" + decodeTime + " symbology=" + symbology);
                        LogUtility_qcom.myLogDebug(LOG_TAG, "onDecodeComplete success barcodeData=" + new String(barcodeBytes));
                    }
                    if (scanLed != null) {
                        scanLed.blink();
                    }
                    BarcodeEntity entity = new BarcodeEntity();
                    entity.setBarcodeBytesData(barcodeBytes);
                    // Decodes the bytes with the platform default charset; the raw bytes are
                    // stored as well.
                    entity.setBarcodeData(new String(barcodeBytes, 0, barcodeBytes.length));
                    entity.setDecodeTime(decodeTime);
                    entity.setResultCode(1);
                    entity.setBarcodeSymbology(symbology);
                    decodeCallback.onDecodeComplete(entity);
                } else if (length == 0) {
                    LogUtility_qcom.myLogDebug(LOG_TAG, "onDecodeComplete timeout decodeTime=" + decodeTime + " symbology=" + symbology);

                    BarcodeEntity entity = new BarcodeEntity(0, decodeTime);
                    decodeCallback.onDecodeComplete(entity);

                } else if (length == -1) {
                    LogUtility_qcom.myLogDebug(LOG_TAG, "onDecodeComplete cancel decodeTime=" + decodeTime + " symbology=" + symbology);
                    BarcodeEntity entity = new BarcodeEntity(-1, decodeTime);
                    decodeCallback.onDecodeComplete(entity);

                } else {
                    LogUtility_qcom.myLogDebug(LOG_TAG, "onDecodeComplete faile decodeTime=" + decodeTime + " symbology=" + symbology);
                    BarcodeEntity entity = new BarcodeEntity(-2, decodeTime);
                    decodeCallback.onDecodeComplete(entity);
                }
            } else {
                LogUtility_qcom.myLogDebug(LOG_TAG, "onDecodeComplete == null");
            }
        }

        @Override
        public void onEvent(int event, int info, byte[] data, BarCodeReader bcr) {
        }

    }


    static {
        // Runs only when DeviceConfiguration_qcom.isLoadLibrary is set; otherwise nothing is
        // loaded. It first loads a pair of engine libraries chosen by engine name and extras, with
        // one shared pair as the fallback for other engines. It then loads one reader library by
        // SDK level: 30 and above loads barcodereaderCam2, 26 to 29 barcodereader80, 24 and 25
        // barcodereader70, 19 to 23 barcodereader44, 18 barcodereader43, and lower levels
        // barcodereader.
        if (DeviceConfiguration_qcom.isLoadLibrary) {
            LogUtility_qcom.myLogInfo(LOG_TAG, "IAL  library");
            if ("SE4850".equals(Barcode2DSHardwareInfo.getInstance().getEngineName())) {
                Log.d(LOG_TAG, "2D------------- library  IAL4850 being");
                System.loadLibrary("IAL4850");
                System.loadLibrary("SDL4850");
            } else {
                if ("SE4750".equals(Barcode2DSHardwareInfo.getInstance().getEngineName())) {
                    if ("DP".equals(Barcode2DSHardwareInfo.getInstance().getEngineExtrasInfo())) {
                        LogUtility_qcom.myLogInfo(LOG_TAG, "2D------------- library  4750 dp");
                        System.loadLibrary("SDL4750DP");
                        System.loadLibrary("IAL4750DP");
                    } else {
                        LogUtility_qcom.myLogInfo(LOG_TAG, "2D------------- library  4750 sr、mr");
                        System.loadLibrary("IAL");
                        System.loadLibrary("SDL");
                    }
                } else {
                    System.loadLibrary("IAL");
                    System.loadLibrary("SDL");
                }
            }
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion > 29) {
                LogUtility_qcom.myLogInfo(LOG_TAG, "2D------------- library  barcodereaderCam2 being");
                System.loadLibrary("barcodereaderCam2");
                LogUtility_qcom.myLogInfo(LOG_TAG, "2D------------- library  barcodereaderCam2 end");
            } else if (sdkVersion >= 28) {
                LogUtility_qcom.myLogInfo(LOG_TAG, "2D------------- library  barcodereader80 being");
                System.loadLibrary("barcodereader80");
                LogUtility_qcom.myLogInfo(LOG_TAG, "2D------------- library  barcodereader80 end");
            } else if (sdkVersion >= 26) {
                System.loadLibrary("barcodereader80");
            } else if (sdkVersion >= 24) {
                System.loadLibrary("barcodereader70");
            } else if (sdkVersion >= 19) {
                System.loadLibrary("barcodereader44");
            } else if (sdkVersion >= 18) {
                System.loadLibrary("barcodereader43");
            } else {
                System.loadLibrary("barcodereader");
            }
        } else {
            LogUtility_qcom.myLogInfo(LOG_TAG, "不加载so");
        }
    }

}
