/*
 * Wraps one camera-based BarCodeReader as a process-wide singleton. It opens the reader, passes
 * parameter reads and writes through, and turns the reader's decode, picture and video callbacks
 * into BarcodeEntity results and client callbacks. A static block loads native libraries chosen by
 * engine name. open() must succeed before the reader-backed calls do anything; most of them only
 * log, or return -1, "-1" or false, while reader is null. The isIdle flag is the shared gate:
 * startScan and takePicture claim it, and the listeners release it, so a second scan or picture is
 * refused while one is pending.
 */
package com.rscja.team.qcom.decoder;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class Zebra2DDecoder extends BarcodeDecoder implements IBarcodePhoto, IZebra2DSoftDecoder {

    private static String TAG = "Zebra2DSoftDecoder_Qcom_android11";
    /**
     * Reset by each startScan just before startDecode. DecodeListener subtracts it from the
     * current time to get decodeTime, so a callback with no prior startScan measures from instance
     * creation or the last scan.
     */
    private        long   scanStartTime = System.currentTimeMillis();

    /**
     * Static initializers run in textual order, so this instance is built before the
     * library-loading block below runs. The constructor and field initializers make no reader
     * calls.
     */
    private static Zebra2DDecoder INSTANCE = new Zebra2DDecoder();

    private ScanLed scanLed = null;

    private Context context;

    private BarCodeReader reader = null;

    /**
     * True when no decode or picture is outstanding. It starts true and is set true again by open,
     * stopScan, stopPreview and the decode and picture listeners. It is set false by startScan,
     * takePicture and close.
     */
    private AtomicBoolean isIdle = new AtomicBoolean(true);
    /**
     * Client sinks set from outside. When decodeCallback is null, decode results and failures are
     * only logged.
     */
    private DecodeCallback         decodeCallback  = null;
    private IBarcodePictureCallback pictureCallback = null;
    private IBarcodeVideoCallback   videoCallback   = null;

    /**
     * Created once and reused. decodeListener is registered in open, and the other two are handed
     * to the reader on each takePicture or startVideo call.
     */
    private DecodeListener  decodeListener  = new DecodeListener();
    private PictureListener pictureListener = new PictureListener();
    private VideoListener   videoListener   = new VideoListener();

    /**
     * An SE4750 whose extras read "DP" loads the DP-specific SDL and IAL pair, in that order.
     * Every other engine loads IAL then SDL. barcodereaderCam2 is loaded last in both cases, and
     * nothing is loaded when isLoadLibrary is false.
     */
    static
    {
        if (DeviceConfiguration_qcom.isLoadLibrary) {
            LogUtility_qcom.myLogInfo(TAG, "IAL  library");
            if ("SE4750".equals(Barcode2DSHardwareInfo.getInstance().getEngineName())) {

                if ("DP".equals(Barcode2DSHardwareInfo.getInstance().getEngineExtrasInfo())) {
                    LogUtility_qcom.myLogInfo(TAG, "2D------------- library  4750 dp");
                    System.loadLibrary("SDL4750DP");
                    System.loadLibrary("IAL4750DP");
                }else {
                    LogUtility_qcom.myLogInfo(TAG, "2D------------- library  4750 sr、mr");
                    System.loadLibrary("IAL");
                    System.loadLibrary("SDL");
                }
            }else{
                System.loadLibrary("IAL");
                System.loadLibrary("SDL");
            }
            System.loadLibrary("barcodereaderCam2");
        } else {
            LogUtility_qcom.myLogInfo(TAG, "不加载so");
        }
    }

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private Zebra2DDecoder() {

    }

    /**
     * Package-private and returns the same eagerly built instance on every call.
     */
    static Zebra2DDecoder getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized with close, startScan and stopScan, so the reader field is not replaced
     * mid-call. It returns true at once if already open. It returns false for a null context, an
     * exception from BarCodeReader.open, or no reader. On success it registers decodeListener,
     * applies API 30+ tuning, initialises the scan LED, and marks the decoder idle and open.
     */
    @Override
    public synchronized boolean open(Context context) {

        if (isOpen()) {
            LogUtility_qcom.myLogInfo(TAG, "open() 扫描头已经打开!");
            return true;
        }

        LogUtility_qcom.myLogInfo(TAG, "open()");
        if (context == null) {
            return false;
        }

        this.context = context;

        int sdkVer;
        try {
            sdkVer = android.os.Build.VERSION.SDK_INT;
            // Above API 22 the camera count picks the id. Three or more cameras open id 2, two
            // open id 1, one opens id 0. With zero cameras no open call is made and the null check
            // below returns false.
            if (sdkVer > 22) {//android 6.0

                int mNumCameras = android.hardware.Camera.getNumberOfCameras();
                LogUtility_qcom.myLogInfo(TAG, "[open] all bcr Number1=" + mNumCameras);

                if (mNumCameras > 2) {
                    reader = BarCodeReader.open(2, context);
                } else if (mNumCameras > 1) {
                    reader = BarCodeReader.open(1, context);
                } else if (mNumCameras == 1) {
                    reader = BarCodeReader.open(0, context);
                }
            } else if (sdkVer >= 21) {//android 5.0--5.1.1
                // On API 21–22 each reader is probed by findScannerId. When none matches, -1 is
                // passed to open unchanged.
                int mScannerId = findScannerId(context);
                LogUtility_qcom.myLogInfo(TAG, "mScannerId=" + mScannerId);

                reader = BarCodeReader.open(mScannerId, context);
            }else if (sdkVer >= 18) {//android 4.3
                // Below API 21 the overloads with a context (API 18+) or with no arguments are
                // used.
                reader = BarCodeReader.open(context);
            } else {//小于4.3的版本，不加context
                reader = BarCodeReader.open();
            }
        } catch (Exception e) {
            // Any exception from the API query or from opening ends open() with false before a
            // callback or parameter is set.
            LogUtility_qcom.myLogErr(TAG, "open() Exception=" + e.toString());
            return false;
        }

        if (null == reader) {
            LogUtility_qcom.myLogInfo(TAG, "open() fail   bcr == null");
            return false;
        }

        // Registered before any tuning, so every decode started afterwards reports through
        // decodeListener.
        reader.setDecodeCallback(decodeListener);

        //android 11 先设置摄像头参数
        if (sdkVer >= 30) {
            // On API 30+ the picture size is set by engine name: 1360x800 for SE4710 or SE4850,
            // 1360x960 for SE4750, and left as is otherwise. Parameters 8600, 8601 and 8602 are
            // then written.
            LogUtility_qcom.myLogInfo(TAG, "11 设置特殊参数");
            BarCodeReader.Parameters params = reader.getParameters();

            if ("SE4710".equals(Barcode2DSHardwareInfo.getInstance().getEngineName())
                    || "SE4850".equals(Barcode2DSHardwareInfo.getInstance().getEngineName())) {
                params.setPictureSize(1360, 800);
            } else if ("SE4750".equals(Barcode2DSHardwareInfo.getInstance().getEngineName())) {
                params.setPictureSize(1360, 960);
            }
            reader.setParameters(params);

            // The trimmed property-1 string is searched for "4100" first, then "5500", so a string
            // holding both takes the 3200 value. Any other string gets 1760 for parameter 8601,
            // and 8600 gets 0x25 in every branch.
            String property = reader.getStrProperty(1).trim();
            if(property.indexOf("4100")>=0)
            {
                reader.setParameter(8600, 0x25);
                reader.setParameter(8601, 3200);
            }
            else if(property.indexOf("5500")>=0)
            {
                reader.setParameter(8600, 0x25);
                reader.setParameter(8601, 1680);
            }
            else {//默认
                reader.setParameter(8600, 0x25);
                reader.setParameter(8601, 1760);
            }

            LogUtility_qcom.myLogInfo(TAG, "设置特殊参数 8602");
            reader.setParameter(8602, 1);
        }

        LogUtility_qcom.myLogInfo(TAG, "open() succ");

        // Fetched once and kept across close and open. init runs on every successful open and free
        // on every close that had a reader.
        if (null == scanLed){
            scanLed = ScanLedManage.getInstance().getScanLed();
        }

        if(null != scanLed) {
            scanLed.init(context);
        }

        // Reset here because close leaves the flag false.
        isIdle.set(true);
        setOpen(true);
        return true;
    }

    /**
     * Releases and nulls the reader, then clears isIdle and the open flag so later calls see no
     * reader. A second close only logs, and the LED is freed only when a reader existed.
     */
    @Override
    public synchronized void close() {

        LogUtility_qcom.myLogInfo(TAG, "close()");

        if (null != reader) {
            LogUtility_qcom.myLogInfo(TAG, "close() being");
            reader.release();
            reader = null;
            isIdle.set(false);
            setOpen(false);

            if (null != scanLed) {
                scanLed.free();
            }

            LogUtility_qcom.myLogInfo(TAG, "close() succ");
        } else {
            LogUtility_qcom.myLogInfo(TAG, "close bcr == null");
        }
    }

    /**
     * The reader returns 0 on success. Any other code, or a missing reader, yields false.
     */
    @Override
    public synchronized boolean setParameter(int paramNum, int paramVal) {


        LogUtility_qcom.myLogDebug(TAG, "setParameter  paramNum=" + paramNum + "  paramVal=" + paramVal);

        if (null != reader) {
            if (0 == reader.setParameter(paramNum, paramVal)) {
                LogUtility_qcom.myLogDebug(TAG, "setParameter()  success");
                return true;
            }

            LogUtility_qcom.myLogDebug(TAG, "setParameter()  fail");
        }

        return false;
    }

    /**
     * Same contract as the int form, for string-valued parameters.
     */
    @Override
    public boolean setParameter(int paramNum, String paramVal) {
        LogUtility_qcom.myLogDebug(TAG, "setParameter  paramNum=" + paramNum + "  paramVal=" + paramVal);

        if (null != reader) {
            if (0 == reader.setParameter(paramNum, paramVal)) {
                LogUtility_qcom.myLogDebug(TAG, "setParameter()  success");
                return true;
            }

            LogUtility_qcom.myLogDebug(TAG, "setParameter()  fail");
        }

        return false;
    }

    /**
     * Static call on BarCodeReader, so it runs whether or not a reader is open.
     */
    @Override
    public void setBackgroundThreadCallback(boolean b) {
        BarCodeReader.setBackgroundThreadCallback(b);
    }

    /**
     * Returns -1 when there is no reader; otherwise the reader's value passes through unchanged.
     */
    @Override
    public int getNumParameter(int paramNum) {

        LogUtility_qcom.myLogDebug(TAG, "getNumParameter  paramNum=" + paramNum);

        if (null != reader) {
            int value = reader.getNumParameter(paramNum);
            LogUtility_qcom.myLogDebug(TAG, "getNumParameter  value=" + value);

            return value;
        }

        return -1;
    }

    /**
     * Returns the string "-1" when no reader is open.
     */
    @Override
    public String getStrParameter(int paramNum) {


        LogUtility_qcom.myLogDebug(TAG, "getNumParameter  paramNum=" + paramNum);

        if (null != reader) {
            String value = reader.getStrParameter(paramNum);
            LogUtility_qcom.myLogDebug(TAG, "getNumParameter  value=" + value);

            return value;
        }

        return "-1";
    }

    /**
     * Also returns "-1" without a reader; otherwise the reader's string is returned untrimmed.
     */
    @Override
    public String getStrProperty(int propNum) {
        LogUtility_qcom.myLogDebug(TAG, "getStrProperty() propNum=" + propNum);
        if (null != reader) {
            return reader.getStrProperty(propNum);
        }
        return "-1";
    }

    /**
     * Null is accepted; decode results are then only logged and failures are not reported.
     */
    @Override
    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    /**
     * Claims the idle flag before startDecode, so a call during a pending decode returns false. A
     * non-zero startDecode result gives the flag back and also returns false. True means only that
     * decoding began; the outcome arrives later through DecodeListener.
     */
    @Override
    public synchronized boolean startScan() {

        LogUtility_qcom.myLogInfo(TAG, "startScan()");

        if (null != reader) {
            if (isIdle.get()) {
                isIdle.set(false);

                LogUtility_qcom.myLogDebug(TAG, "moto scan()");

                scanStartTime = System.currentTimeMillis();
                int reuslt = reader.startDecode();

                LogUtility_qcom.myLogInfo(TAG, "startScan()  reuslt=" + reuslt);

                if (0 == reuslt) {
                    return true;
                }
                LogUtility_qcom.myLogDebug(TAG, "moto scan() fail");
                isIdle.set(true);

            } else {
                LogUtility_qcom.myLogInfo(TAG, "startScan()  isIdle.get()=" + isIdle.get());
            }
        } else {
            LogUtility_qcom.myLogInfo(TAG, "startScan()  bcr==null");
        }

        return false;
    }

    /**
     * Marks idle right after stopDecode, without waiting for a callback, so startScan can be
     * called again at once.
     */
    @Override
    public synchronized void stopScan() {

        LogUtility_qcom.myLogInfo(TAG, "stopScan()");

        if (null != reader) {
            LogUtility_qcom.myLogDebug(TAG, "bcr.stopDecode()");

            reader.stopDecode();
            isIdle.set(true);

        } else {
            LogUtility_qcom.myLogInfo(TAG, "stopScan()  bcr==null");
        }
    }

    /**
     * Claims the idle flag and stores the callback before calling the reader, so PictureListener
     * finds it and releases the flag. When busy or unopened, the callback is dropped and never
     * called.
     */
    @Override
    public void takePicture(IBarcodePictureCallback callback) {
        if (null != reader) {
            if (isIdle.get()) {

                isIdle.set(false);
                pictureCallback = callback;

                reader.takePicture(pictureListener);
            } else {
                LogUtility_qcom.myLogDebug(TAG, "takePicture()  isIdle.get()==false");
            }
        } else {
            LogUtility_qcom.myLogDebug(TAG, "takePicture()  bcr ==null");
        }
    }

    /**
     * Requires the idle flag but does not claim it, so a scan can still start while the preview
     * runs.
     */
    @Override
    public void startPreview() {
        if (null != reader) {
            if (isIdle.get()) {

                reader.startPreview();
            } else {
                LogUtility_qcom.myLogDebug(TAG, "takePicture()  isIdle.get()==false");
            }
        } else {
            LogUtility_qcom.myLogDebug(TAG, "stopPreview()  bcr ==null");
        }
    }

    /**
     * Like startPreview, it only checks the idle flag before handing the surface to the reader.
     */
    @Override
    public void setPreviewDisplay(Surface surface) {

        if (null != reader) {
            if (isIdle.get()) {
                reader.setPreviewDisplay2(surface);
            } else {
                LogUtility_qcom.myLogDebug(TAG, "setPreviewDisplay()  isIdle.get()==false");
            }

        } else {
            LogUtility_qcom.myLogDebug(TAG, "setPreviewDisplay()  bcr ==null");
        }
    }

    /**
     * Sets the flag true on every path, including no reader and a busy decoder.
     */
    @Override
    public void stopPreview() {
        if (null != reader) {
            if (isIdle.get()) {
                reader.stopPreview();
            } else {
                LogUtility_qcom.myLogDebug(TAG, "takePicture()  isIdle.get()==false");
            }

        } else {
            LogUtility_qcom.myLogDebug(TAG, "stopPreview()  bcr ==null");
        }

        isIdle.set(true);
    }

    /**
     * The callback gets the image bytes only when the reader returns a non-empty array. Every
     * other path (no reader, null or empty data) calls it once with null. A null callback is
     * skipped.
     */
    @Override
    public void getLastDecImage(IBarcodeImageCallback callback) {

        if (null != reader) {
            int value = getNumParameter(905);
            // make sure parameter 905 is enabled before fetching the image
            if (value == 0) {
                setParameter(905, 1);
            }

            byte[] data = reader.getLastDecImage();
            if (null != data) {
                LogUtility_qcom.myLogDebug(TAG, "getLastDecImage()  data.lenng =" + data.length);
                if (data.length > 0) {
                    if (null != callback) {
                        callback.onBarcodeImage(data);
                        return;
                    }
                }
            } else {
                LogUtility_qcom.myLogDebug(TAG, "getLastDecImage()  data = null");
            }
        }

        if (null != callback) {
            callback.onBarcodeImage(null);
        }
    }

    /**
     * Checks but does not claim the idle flag. Each frame then flows through VideoListener to the
     * stored videoCallback.
     */
    @Override
    public void startVideo(IBarcodeVideoCallback callback) {
        if (null != reader) {
            if (isIdle.get()) {

                videoCallback = callback;

                reader.startVideoCapture(videoListener);
            } else {
                LogUtility_qcom.myLogDebug(TAG, "startVideo()  isIdle.get()==false");
            }

        } else {
            LogUtility_qcom.myLogDebug(TAG, "startVideo()  bcr ==null");
        }
    }

    /**
     * Returns true only when startHandsFreeDecode(7) returns 0, and false with no reader.
     */
    @Override
    public boolean startHandsFree() {
        LogUtility_qcom.myLogDebug(TAG, "startHandsFree()");

        if (null != reader) {
            int ret = reader.startHandsFreeDecode(7);
            LogUtility_qcom.myLogDebug(TAG, "startHandsFree ret= " + ret);

            if (ret == 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Hands-free mode is ended by writing 0 to parameter 138. True means the reader returned 0.
     */
    @Override
    public boolean stopHandsFree() {
        LogUtility_qcom.myLogDebug(TAG, "stopHandsFree()");

        int ret = reader.setParameter(138, 0);
        LogUtility_qcom.myLogDebug(TAG, "stopHandsFree ret= " + ret);

        return ret == 0;
    }

    /**
     * Passes the arguments to the reader's firmware update and returns its status code unchanged.
     */
    @Override
    public int fWUpdate(String filePath, boolean toFlashBank1, boolean deleteTableBack) {
        return reader.FWUpdate(filePath, toFlashBank1, deleteTableBack);
    }

    //////////////////////////////////////扫码Callback的实现//////////////////////////////////////
    class DecodeListener implements BarCodeReader.DecodeCallback {

        /**
         * length carries the status. A positive value is a good read of that many bytes, 0 a
         * timeout and -1 a cancel. -3 is a multi-decode count event, and any other negative value
         * is a failure. The idle flag is released first in every case, so a new scan can start.
         */
        @Override
        public void onDecodeComplete(int symbology, int length, byte[] data, BarCodeReader reader) {

            LogUtility_qcom.myLogDebug(TAG, "onDecodeComplete() length=" + length + "  symbology=" + symbology);

            isIdle.set(true);

            isIdle.set(true);

            // The -3 event returns before any client callback, so the client hears nothing for it.
            if (length == -3) {
                LogUtility_qcom.myLogDebug(TAG, "onDecodeComplete() DECODE_STATUS_MULTI_DEC_COUNT ");
                return;
            }

            // For example, a scan started at 1000 ms whose callback arrives at 1250 ms reports
            // 250.
            final int decodeTime = (int) (System.currentTimeMillis() - scanStartTime);
            if (length > 0) //good read
            {
                // Symbology 105 data is delivered as is.
                if (symbology == 105) {
                    notifyDecoded(data, length, symbology, decodeTime);
                }
                else if (181 == symbology)
                {
                    // For 181 the data is a framed message. Byte 4 is a type, bytes 5–8 a '[',
                    // ')', '>', 0x1E header, and byte length-1 a 0x04 trailer. Only the size check
                    // stops processing; the other mismatches are logged and parsing still starts
                    // at offset 9.
                    if (data.length < 10 || length > data.length) {
                        LogUtility_qcom.myLogDebug(TAG, "OnDecodeComplete: Invalid Msg Length");
                        return;
                    }
                    if (data[4] != 0) {
                        LogUtility_qcom.myLogDebug(TAG, "OnDecodeComplete: Invalid Msg Type");
                    }

                    if ((data[5] != '[') ||
                            (data[6] != ')') ||
                            (data[7] != '>') ||
                            (data[8] != 0x1E)) {
                        LogUtility_qcom.myLogDebug(TAG, "OnDecodeComplete: Invalid Msg Header");
                    }
                    if (data[length - 1] != 0x04) {
                        LogUtility_qcom.myLogDebug(TAG, "OnDecodeComplete: Invalid Msg Trailer");
                    }
                    // Each field whose identifier equals "BarCode", ignoring case, is delivered as
                    // its own result, dropping the field's first data byte. For example, a 5-byte
                    // field at dataStart 30 yields 4 bytes copied from 31. No matching field means
                    // no callback at all.
                    BarcodeFieldParser parser = new BarcodeFieldParser(data, 9);
                    String barcode = new String("BarCode");

                    while (parser.parseNext()) {
                        if (parser.getIdentifier().equalsIgnoreCase(barcode)) {
                            byte[] copy = new byte[parser.getDataLength() - 1];
                            System.arraycopy(data, parser.getDataStart() + 1, copy, 0, parser.getDataLength() - 1);
                            notifyDecoded(copy, copy.length, symbology, decodeTime);
                        }
                    }
                }
                else {
                    // For 153, data[0] becomes the reported symbology and data[1] the segment
                    // count. Each segment has two skipped bytes, a one-byte length, then that many
                    // bytes, appended into copied. Example: {s,2,x,x,3,a,b,c,x,x,1,d} joins
                    // a,b,c,d with instIndex 4. The loop stops at the first segment that runs past
                    // the end or has a negative length.
                    if (symbology == 153 && data.length > 1) {
                        symbology = data[0];
                        byte segments = data[1];
                        byte copied[] = new byte[data.length];
                        int index = 2;
                        int instIndex = 0;

                        for (byte j = 0; j < segments; j++) {
                            index += 2;
                            if (index >= data.length) {
                                break;
                            }
                            byte length1 = data[index++];
                            if (length1 < 0 || index + length1 > data.length) {
                                break;
                            }
                            System.arraycopy(data, index, copied, instIndex, length1);
                            instIndex += length1;
                            index += length1;
                        }
                        // copied is as long as data and length is not updated, so notifyDecoded
                        // takes the first length bytes of copied, starting with the joined
                        // segments and the 0 written after them.
                        data = copied;
                        data[instIndex] = 0;
                    }

                    notifyDecoded(data, length, symbology, decodeTime);
                }
            } else {
                // Failures reach the client as a BarcodeEntity with result code 0 (timeout), -1
                // (cancel) or -2 (other) and the elapsed time. Without a client callback they are
                // only logged.
                if (null != decodeCallback) {
                    BarcodeEntity barcodeEntity;

                    switch (length) {
                        case 0:
                            LogUtility_qcom.myLogDebug(TAG, "onDecodeComplete timeout decodeTime=" + decodeTime + " symbology=" + symbology);
                            barcodeEntity = new BarcodeEntity(0, decodeTime);
                            decodeCallback.onDecodeComplete(barcodeEntity);
                            break;
                        case -1:
                            LogUtility_qcom.myLogDebug(TAG, "onDecodeComplete cancel decodeTime=" + decodeTime + " symbology=" + symbology);
                            barcodeEntity = new BarcodeEntity(-1, decodeTime);
                            decodeCallback.onDecodeComplete(barcodeEntity);
                            break;
                        default:
                            LogUtility_qcom.myLogDebug(TAG, "onDecodeComplete faile decodeTime=" + decodeTime + " symbology=" + symbology);
                            barcodeEntity = new BarcodeEntity(-2, decodeTime);
                            decodeCallback.onDecodeComplete(barcodeEntity);
                            break;
                    }
                } else {
                    LogUtility_qcom.myLogDebug(TAG, "onDecodeComplete == null");
                }
            }
        }

        /**
         * Reader events are received and ignored.
         */
        @Override
        public void onEvent(int i, int i1, byte[] bytes, BarCodeReader barCodeReader) {

        }
    }


    /**
     * Releases the idle flag before forwarding, so the client may start a scan or another picture
     * from inside its callback.
     */
    class PictureListener implements BarCodeReader.PictureCallback {
        @Override
        public void onPictureTaken(int format, int width, int height, byte[] data, BarCodeReader reader) {
            LogUtility_qcom.myLogDebug(TAG, "onPictureTaken()  format =" + format);

            isIdle.set(true);
            if (null != pictureCallback) {
                pictureCallback.onPictureTaken(format, width, height, data);
            }
        }
    }

    /**
     * Leaves the idle flag untouched. Every frame is forwarded while a video callback is set.
     */
    class VideoListener implements BarCodeReader.VideoCallback {
        @Override
        public void onVideoFrame(int format, int width, int height, byte[] data, BarCodeReader reader) {
            LogUtility_qcom.myLogDebug(TAG, "onVideoFrame()  format =" + format);

            if (null != videoCallback) {
                videoCallback.onVideoFrame(format, width, height, data);
            }
        }
    }

    /**
     * Opens each reader from the highest id down and compares its preview-size-values with two
     * known lists. It releases the reader and returns the first id that matches. With three
     * readers, ids 2, 1 and 0 are tried in that order. It returns -1 when none match or the count
     * cannot be read.
     */
    private int findScannerId(Context ctx) {

        int numCameras = 0;
        try {
            numCameras = BarCodeReader.getNumberOfReaders();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtility_qcom.myLogDebug(TAG, "all bcr Number=" + numCameras);

        BarCodeReader.Parameters p = null;
        BarCodeReader bcr = null;
        for (int i = numCameras - 1; i > -1; --i) {
            try {
                bcr = BarCodeReader.open(i, ctx);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null != bcr) {
                if (null == p) {
                    // The reference parameters are parsed once, from the first reader that opens,
                    // and reused for every later id.
                    p = bcr.getParametersFromString("picture-size-values=752x480,720x480,640x480,352x288,320x240,176x144,160x120;preferred-preview-size-for-video=752x480;preview-size=752x480;preview-size-values=752x480,720x480,640x480,576x432,480x360,384x288,352x288,320x240,240x160,176x144,160x120,144x176;raw-size=752x480;supported-live-snapshot-sizes=752x480,720x480,640x480,352x288,320x240,176x144,160x120;video-size=752x480;video-size-values=752x480,720x480,640x480,480x360,352x288,320x240,176x144,160x120");
                }

                BarCodeReader.Parameters scannerParms = bcr.getParameters();
                // A match against either the first or the second known preview-size list counts as
                // found. Every iteration compares against both lists.
                boolean foundPalmScanner = p.get("preview-size-values").equals(scannerParms.get("preview-size-values"));
                if (!foundPalmScanner) {
                    BarCodeReader.Parameters p2 = bcr.getParametersFromString("preview-size-values=1360x960,1360x800,1280x960,1280x720,864x480,800x480,768x432,752x480,720x480,640x480,576x432,480x360,384x288,352x288,320x240,240x160,176x144,160x120,144x176;preferred-preview-size-for-video=1360x960");
                    foundPalmScanner = p2.get("preview-size-values").equals(scannerParms.get("preview-size-values"));
                }
                // Released before returning, so open() can then open the chosen id itself.
                bcr.release();
                if (foundPalmScanner) {
                    LogUtility_qcom.myLogDebug(TAG, "scannerid=" + i);
                    return i;
                }
            }
        }
        LogUtility_qcom.myLogDebug(TAG, "scannerid=" + -1);
        return -1;
    }

    /**
     * Copies the first length bytes, so callers may pass a longer buffer; Arrays.copyOf pads with
     * zeros if length exceeds it. The text form decodes those bytes with the platform default
     * charset, and result code 1 marks success. The LED blinks only when a client callback is set.
     */
    private void notifyDecoded(byte[] data, int length, int symbology, int decodeTime) {
        if (null != decodeCallback) {
            final byte[] barcodeBytesData = Arrays.copyOf(data, length);
            if (LogUtility_qcom.isDebug()) {
                LogUtility_qcom.myLogDebug(TAG, "onDecodeComplete success decodeTime=" + decodeTime + " symbology=" + symbology);
                LogUtility_qcom.myLogDebug(TAG, "onDecodeComplete success barcodeData=" + new String(barcodeBytesData));
            }

            if (null != scanLed) {
                scanLed.blink();
            }

            final BarcodeEntity barcodeEntity = new BarcodeEntity();
            barcodeEntity.setBarcodeBytesData(barcodeBytesData);
            barcodeEntity.setBarcodeData(new String(barcodeBytesData, 0, barcodeBytesData.length));
            barcodeEntity.setDecodeTime(decodeTime);
            barcodeEntity.setResultCode(1);
            barcodeEntity.setBarcodeSymbology(symbology);

            decodeCallback.onDecodeComplete(barcodeEntity);
        } else {
            LogUtility_qcom.myLogDebug(TAG, "scanCallbackListener == null");
        }
    }

    /**
     * Walks the fields of a 181 message from a start offset. Each parseNext reads one field,
     * exposes its identifier, data start and length, and advances offset past the field's trailing
     * byte. It returns false at a 0x04 byte or at any malformed field.
     */
    private class BarcodeFieldParser {
        private byte[] data;
        private int offset;
        private int dataStart;
        private int length;
        private String identifier;

        public BarcodeFieldParser(byte[] data, int offset) {
            this.data = data;
            this.offset = offset;
        }

        public int getDataStart() {
            return dataStart;
        }

        public int getDataLength() {
            return length;
        }

        public String getIdentifier() {
            return identifier;
        }

        public boolean parseNext() {
            // A field starts with two ASCII digits parsed as decimal and compared with 9. "09"
            // passes, while "10" or non-digits end the walk.
            if (offset < 0 || offset + 2 > data.length || data[offset] == 0x04)
                return false;

            int id;
            try {
                id = Integer.parseInt(new String(data, offset, 2));
            } catch (NumberFormatException e) {
                return false;
            }
            if (id != 0x09) // id = 09
                return false;

            offset += 2;
            if (offset >= data.length)
                return false;
            // The bytes are boxed into a List only so indexOfGs can use subList().indexOf. This is
            // rebuilt on every call.
            Byte[] objData = new Byte[data.length];

            int i = 0;
            for (byte b : data) {
                objData[i++] = b;
            }

            List<Byte> bytes = new ArrayList<Byte>(Arrays.asList(objData));

            // Expected layout after the id: 0x1D, identifier, 0x1D, one skipped token, 0x1D,
            // decimal length, 0x1D, data, 0x1E. For example,
            // "09",GS,"BarCode",GS,"x",GS,"5",GS,"ABCDE",RS gives identifier BarCode, length 5 and
            // data ABCDE.
            if (data[offset] != 0x1D) {
                LogUtility_qcom.myLogDebug(TAG,"expecting Gs after indicator");
            }
            int indGs = indexOfGs(bytes, offset);
            if (indGs < 0)
                return false;
            // indGs is relative to the search start, so it is added back to offset. A leading 0x1D
            // gives indGs 0 and idOffset offset+1.
            int idOffset = offset + indGs + 1;

            indGs = indexOfGs(bytes, idOffset);
            if (indGs < 0)
                return false;

            int idEnd = idOffset + indGs;
            byte[] idData = Arrays.copyOfRange(data, idOffset, idEnd);
            identifier = new String(idData);

            int llOffset = idEnd + 1;
            indGs = indexOfGs(bytes, llOffset);
            if (indGs < 0)
                return false;
            llOffset += indGs + 1;
            indGs = indexOfGs(bytes, llOffset);
            if (indGs < 0)
                return false;

            int llEnd = llOffset + indGs;
            byte[] llData = Arrays.copyOfRange(data, llOffset, llEnd);

            int fieldLength;
            try {
                fieldLength = Integer.parseInt(new String(llData));
            } catch (NumberFormatException e) {
                return false;
            }
            // The bound also keeps room for the byte after the data. With data.length 40 and llEnd
            // 30, length 8 is accepted but 9 is rejected.
            if (fieldLength < 1 || llEnd + 1 + fieldLength >= data.length)
                return false;
            length = fieldLength;
            dataStart = llEnd + 1;

            if (data[dataStart + length] != 0x1E) {
                LogUtility_qcom.myLogDebug(TAG,"expecting Rs after indicator");
            }
            // Moves past the 0x1E slot, so the next parseNext starts at the following field's
            // two-digit id.
            offset = dataStart + length + 1;

            return true;
        }

        /**
         * Searches at most 20 bytes from `from` and returns the 0x1D position relative to `from`,
         * or -1. For example, from 12 with 0x1D at 15 gives 3. A token of 20 or more bytes
         * therefore ends parsing.
         */
        private int indexOfGs(List<Byte> bytes, int from) {
            if (from < 0 || from >= bytes.size())
                return -1;
            return bytes.subList(from, Math.min(from + 20, bytes.size())).indexOf((byte) 0x1D);
        }
    }

}
