/*
 * Drives a Zebra 2D barcode engine as a single shared decoder, using one of two back ends picked
 * in open(): on SDK 29 and later a vendor HAL service (zebraScanner), and below that a
 * BarCodeReader from the Zebra library (reader). Parameter, scan and hands-free calls try the HAL
 * service first and fall back to the reader when the service is absent or throws; preview, picture
 * and video work only through the reader. Results from both back ends go through
 * DecodeCallbackHandler, which builds a BarcodeEntity and hands it to the client's DecodeCallback.
 * The shared isIdle flag blocks a second reader operation while one is in progress: startScan and
 * takePicture clear it, and the completion callbacks, stopScan and stopPreview set it again.
 * open() must succeed before the other calls do anything, and close() releases both back ends.
 */
package com.rscja.team.mtk.barcode.coasia;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;

import com.rscja.barcode.Barcode2DSHardwareInfo;
import com.rscja.barcode.BarcodeDecoder;
import com.rscja.deviceapi.entity.BarcodeEntity;
import com.rscja.deviceapi.interfaces.IBarcodePhoto;
import com.rscja.deviceapi.interfaces.IBarcodePictureCallback;
import com.rscja.deviceapi.interfaces.IBarcodeVideoCallback;
import com.rscja.scanner.led.ScanLed;
import com.rscja.scanner.led.ScanLedManage;
import com.rscja.team.mtk.DeviceConfiguration_mtk;
import com.rscja.team.mtk.utility.LogUtility_mtk;
import com.zebra.adc.decoder.BarCodeReader;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import vendor.mediatek.hardware.zebra.V1_0.IZebraScanner;
import vendor.mediatek.hardware.zebra.V1_0.IZebraScannerCallback;
import vendor.mediatek.hardware.zebra.V1_0.TMsg;

public class Zebra2DDecoder extends BarcodeDecoder implements IBarcodePhoto {
    private static String TAG = "Zebra2DDecoder";
    /**
     * Eager singleton: the constructor is private and getInstance() is package-private, so code in
     * this package shares this one object and its state.
     */
    private static Zebra2DDecoder INSTANCE = new Zebra2DDecoder();
    private Context context;
    private BarCodeReader reader = null;// Zebra的2D模块
    /**
     * Reader operations start only while this is true. close() sets it false, so reader operations
     * stay rejected until a later open() sets it back to true.
     */
    private AtomicBoolean isIdle = new AtomicBoolean(true);
    /**
     * Client callbacks, stored here and read by the inner handler classes when results arrive;
     * while one is null, that kind of result is only logged.
     */
    private DecodeCallback decodeCallback = null;
    private IBarcodePictureCallback pictureCallback = null;
    private IBarcodeVideoCallback videoCallback = null;

    static {
        // Native libraries are loaded once per class load, when the device configuration says to
        // load them.
        if (DeviceConfiguration_mtk.isLoadLibrary) {

            LogUtility_mtk.myLogInfo(TAG, "IAL  library");
            // The SE4850 engine name selects its own IAL/SDL library pair; any other engine loads
            // the generic pair.
            if ("SE4850".equals(Barcode2DSHardwareInfo.getInstance().getEngineName())) {
                Log.d(TAG,
                        "2D------------- library  IAL4850 being");
                System.loadLibrary("IAL4850");
                System.loadLibrary("SDL4850");
            } else {
                System.loadLibrary("IAL");
                System.loadLibrary("SDL");
            }
            // The reader library depends on the SDK level: 26 and later share barcodereader80, and
            // 28 and later differ from 26 and 27 only in the extra logging.
            if (Build.VERSION.SDK_INT >= 28) {
                LogUtility_mtk.myLogInfo(TAG,
                        "2D------------- library  barcodereader80 being");
                System.loadLibrary("barcodereader80");
                LogUtility_mtk.myLogInfo(TAG,"2D------------- library  barcodereader80 end");
            } else if (Build.VERSION.SDK_INT >= 26) {
                System.loadLibrary("barcodereader80");
            } else if (Build.VERSION.SDK_INT >= 24) {
                System.loadLibrary("barcodereader70");
            } else if (Build.VERSION.SDK_INT >= 19) {
                System.loadLibrary("barcodereader44");
            } else if (Build.VERSION.SDK_INT >= 18) {
                System.loadLibrary("barcodereader43");
            } else {
                System.loadLibrary("barcodereader");
            }
        } else {
            LogUtility_mtk.myLogInfo(TAG, "不加载so");
        }
    }

    /**
     * Start time used to compute decodeTime for each result. It is set when the object is built,
     * so a result that arrives before any startScan reports the time since construction.
     */
    private long lastScanTime = System.currentTimeMillis();
    /**
     * The HAL path also sends its results through this handler in handleMessage, so both back ends
     * share one conversion into BarcodeEntity.
     */
    private DecodeCallbackHandler decodeCallbackHandler = new DecodeCallbackHandler();// Zebra的2D模块回调事件
    private PictureCallbackHandler pictureCallbackHandler = new PictureCallbackHandler();// Zebra的2D模块回调事件
    private VideoCallbackHandler videoCallbackHandler = new VideoCallbackHandler();// Zebra的2D模块回调事件
    /**
     * Fetched lazily in open(). It blinks on each successful decode and is freed in close() only
     * when a reader was open.
     */
    private ScanLed scanLed = null;

    /**
     * Non-null only while the HAL back end is in use; most methods test it first to choose the
     * back end.
     */
    private IZebraScanner zebraScanner = null;
    /**
     * The service calls onNotify for each message it sends, and every message is dispatched by
     * handleMessage.
     */
    private IZebraScannerCallback zebraScannerCallback = new IZebraScannerCallback.Stub() {

        @Override
        public void onNotify(TMsg zTMsg) throws RemoteException {
            Log.e(TAG, "-------onNotify----------");
            handleMessage(zTMsg);
        }
    };

    private Zebra2DDecoder() {
    }

    @Override
    public synchronized void close() {

        LogUtility_mtk.myLogInfo(TAG, "close()");
        if (zebraScanner != null) {
            try {
                zebraScanner.SDL_API_Close();
                zebraScanner.deinitNative();
                zebraScanner = null;
                isIdle.set(false);
                setOpen(false);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            isIdle.set(false);
            setOpen(false);
            LogUtility_mtk.myLogInfo(TAG, "close,mIZebraScanner == null");
        }

        if (reader != null) {
            LogUtility_mtk.myLogInfo(TAG, "close() being");
            reader.release();
            reader = null;
            isIdle.set(false);
            setOpen(false);
            if (scanLed != null) {
                scanLed.free();
            }
            LogUtility_mtk.myLogInfo(TAG, "close() succ");
        } else {
            LogUtility_mtk.myLogInfo(TAG, "close bcr == null");
        }

    }

    /**
     * Reads from the HAL first, and a RemoteException falls through to the reader. Returns -1 when
     * neither back end exists.
     */
    public int getNumParameter(int paramNums) {
        LogUtility_mtk.myLogDebug(TAG, "getNumParameter  paramNum=" + paramNums);
        if (zebraScanner != null) {
            try {
                return zebraScanner.SDL_API_GetNumParameter(paramNums);
            } catch (RemoteException e) {
            }
        }

        if (reader != null) {
            int value = reader.getNumParameter(paramNums);
            LogUtility_mtk.myLogDebug(TAG, "getNumParameter  value=" + value);
            return value;
        }
        return -1;
    }

    /**
     * Same fallback order as getNumParameter, with the string "-1" when no back end exists.
     */
    public String getStrParameter(int paramNums) {
        LogUtility_mtk.myLogDebug(TAG, "getNumParameter  paramNum=" + paramNums);
        if (zebraScanner != null) {
            try {
                return zebraScanner.SDL_API_GetStrParameter(paramNums);
            } catch (RemoteException e) {
            }
        }
        if (reader != null) {
            String value = reader.getStrParameter(paramNums);
            LogUtility_mtk.myLogDebug(TAG, "getNumParameter  value=" + value);
            return value;
        }
        return "-1";
    }

    /**
     * Same HAL-then-reader fallback, again returning "-1" when there is no back end.
     */
    public String getStrProperty(int paramNum) {
        LogUtility_mtk.myLogDebug(TAG, "getStrProperty() propNum=" + paramNum);
        if (zebraScanner != null) {
            try {
                return zebraScanner.SDL_API_GetStrProperty(paramNum);
            } catch (RemoteException e) {
            }
        }
        if (reader != null) {
            return reader.getStrProperty(paramNum);
        }
        return "-1";
    }

    @Override
    public synchronized boolean open(Context context) {
        Log.e(TAG, "---------open----------isOpen =" + this.isOpen());
        if (this.isOpen()) {
            LogUtility_mtk.myLogInfo(TAG, "open() 扫描头已经打开!");
            return true;
        } else {
            LogUtility_mtk.myLogInfo(TAG, "open()");
            if (context == null) {
                return false;
            }
            this.context = context;

            try {
                Log.e(TAG, "android version is " + Build.VERSION.SDK_INT);
                if (Build.VERSION.SDK_INT >= 29) {
                    if (zebraScanner == null) {

                        try {
                            // First HAL open: the service is fetched and initialised here; a
                            // non-zero initNative result counts as failure.
                            zebraScanner = IZebraScanner.getService(true);
                            int init = zebraScanner.initNative();
                            if (init != 0) {
                                Log.e(TAG, "iZebraScanner.initNative failed!");
                                zebraScanner = null;
                                isIdle.set(false);
                                setOpen(false);
                                return false;
                            } else {
                                // Camera id 1 is used on SDK 29 exactly and 0 on later levels.
                                // Success means SDL_API_Open returns the same id it was given; for
                                // example, on SDK 30 the id is 0, so a return of 0 succeeds and
                                // any other value fails.
                                int cameraId = isSdk29() ? 1 : 0;
                                Log.e(TAG, "Zebra2Dsoft cameraId = " + cameraId);
                                int open = zebraScanner.SDL_API_Open(cameraId);
                                Log.e(TAG, "Zebra2Dsoft open = " + open);
                                if (open == cameraId) {
                                    Log.e(TAG, "Zebra2Dsoft open success!");
                                    // The callback is registered only after a successful open, so
                                    // no messages are routed before the engine is ready.
                                    zebraScanner.setCallback(zebraScannerCallback);
                                    zebraScanner.SDL_API_SetNumParameter(764, 5);
                                    zebraScanner.SDL_API_SetNumParameter(765, 0);
                                    zebraScanner.SDL_API_SetNumParameter(138, 0);
                                    // Parameter 136 is the one setTimeOut writes in tenths of a
                                    // second, so 50 matches setTimeOut(5). Parameter 138 is set to
                                    // 0, the same value stopHandsFree writes.
                                    zebraScanner.SDL_API_SetNumParameter(136, 50);
                                    if (scanLed == null) {
                                        scanLed = ScanLedManage.getInstance().getScanLed();
                                    }
                                    if (scanLed != null) {
                                        scanLed.init(context);
                                    }
                                    isIdle.set(true);
                                    this.setOpen(true);
                                    Log.e(TAG, "power on success!");
                                    return true;
                                } else {
                                    Log.e(TAG, "Zebra2Dsoft open failed!");
                                    zebraScanner = null;
                                    isIdle.set(false);
                                    this.setOpen(false);
                                    return false;
                                }
                            }
                        } catch (Exception e) {
                            // An exception here returns false without clearing zebraScanner. If
                            // the service was already obtained, the next open takes the branch
                            // below that reuses it.
                            Log.e(TAG, "---------open----------" + e);
                            return false;
                        }
                    } else {
                        // Reached when a service object is still held while the decoder is not
                        // open, for example after a close() whose HAL calls threw. This branch
                        // re-initialises it and always uses camera id 1, whatever the SDK level.
                        int init = zebraScanner.initNative();
                        if (init != 0) {
                            Log.e(TAG, "iZebraScanner.initNative failed!");
                            zebraScanner = null;
                            isIdle.set(false);
                            this.setOpen(false);
                            return false;
                        } else {
                            int cameraId = 1;
                            int open = zebraScanner.SDL_API_Open(cameraId);
                            if (open == cameraId) {
                                Log.e(TAG, "Zebra2Dsoft open success!");
                                zebraScanner.setCallback(zebraScannerCallback);
                                zebraScanner.SDL_API_SetNumParameter(764, 5);
                                zebraScanner.SDL_API_SetNumParameter(765, 0);
                                zebraScanner.SDL_API_SetNumParameter(138, 0);
                                zebraScanner.SDL_API_SetNumParameter(136, 50);
                                if (scanLed == null) {
                                    scanLed = ScanLedManage.getInstance().getScanLed();
                                }
                                if (scanLed != null) {
                                    scanLed.init(context);
                                }
                                isIdle.set(true);
                                this.setOpen(true);
                                Log.e(TAG, " power on success!");
                                return true;
                            }
                            zebraScanner = null;
                            isIdle.set(false);
                            this.setOpen(false);
                            return false;
                        }
                    }
                } else if (Build.VERSION.SDK_INT > 22) {
                    int scannerId = -1;
                    int count = BarCodeReader.getNumberOfReaders();
                    LogUtility_mtk.myLogInfo(TAG, "[open] all bcr Number=" + count);
                    scannerId = 0;
                    if (count > 2) {
                        scannerId = 2;
                        reader = BarCodeReader.open(scannerId, context);
                    } else if (count > 1) {
                        scannerId = 1;
                        reader = BarCodeReader.open(scannerId, context);
                    } else if (count == 1) {
                        scannerId = 0;
                        reader = BarCodeReader.open(scannerId, context);
                    }
                } else if (Build.VERSION.SDK_INT >= 21) {
                    // SDK 21 and 22 probe for the engine by its preview sizes. findScannerId
                    // returns -1 when no reader matches, and that -1 is passed to open as is.
                    int scannerId = this.findScannerId(context);
                    LogUtility_mtk.myLogInfo(TAG, "mScannerId=" + scannerId);
                    reader = BarCodeReader.open(scannerId, context);
                } else if (Build.VERSION.SDK_INT >= 18) {
                    reader = BarCodeReader.open(context);
                } else {
                    reader = BarCodeReader.open();
                }
            } catch (Exception e) {
                LogUtility_mtk.myLogErr(TAG, "open() Exception=" + e.toString());
                return false;
            }

            if (reader == null) {
                LogUtility_mtk.myLogInfo(TAG, "open() fail   bcr == null");
                return false;
            }
            // The decode handler is registered before the parameters are set, so a result produced
            // during setup still reaches it.
            reader.setDecodeCallback(decodeCallbackHandler);
            LogUtility_mtk.myLogInfo(TAG, "-open() succ");

            // restore default setting values
            reader.setParameter(765, 0);
            reader.setParameter(138, 0);
            reader.setParameter(136, 50);
            // Orientation and enabling all code types run on every successful reader open, so
            // settings changed earlier do not carry over past a close.
            reader.setDisplayOrientation(180);
            reader.enableAllCodeTypes();
            if (scanLed == null) {
                scanLed = ScanLedManage.getInstance().getScanLed();
            }
            if (scanLed != null) {
                scanLed.init(context);
            }

            // The open flag is set only after all configuration succeeds, so isOpen() never
            // reports a half-configured reader.
            this.isIdle.set(true);
            this.setOpen(true);
            return true;
        }
    }

    @Override
    public void setDecodeCallback(DecodeCallback decodeCallback) {
        // Not synchronized; the handler reads this field when each result arrives, so a
        // replacement takes effect from the next result.
        this.decodeCallback = decodeCallback;
    }

    @Override
    public synchronized boolean setParameter(int key, int value) {
        LogUtility_mtk.myLogDebug(TAG, "setParameter  paramNum=" + key
                + "  paramVal=" + value);
        if (zebraScanner != null) {
            try {
                int i = zebraScanner.SDL_API_SetNumParameter(key, value);
                if (i != -1) {
                    return true;
                }
            } catch (RemoteException e) {
            }
        }
        if (this.reader != null) {
            int flag = reader.setParameter(key, value);
            if (flag == 0) // 0 success / -1 fail
            {

                LogUtility_mtk.myLogDebug(TAG, "setParameter()  success");
                return true;
            } else {

                LogUtility_mtk.myLogDebug(TAG, "setParameter()  fail");
            }
        }
        return false;
    }

    @Override
    public void setPreviewDisplay(Surface holder) {
        if (reader != null) {
            if (this.isIdle.get()) {
                reader.setPreviewDisplay2(holder);
            } else {
                LogUtility_mtk.myLogDebug(TAG, "setPreviewDisplay()  isIdle.get()==false");
            }
        } else {
            LogUtility_mtk.myLogDebug(TAG, "setPreviewDisplay()  bcr ==null");
        }
    }

    @Override
    public void setTimeOut(int timeout) {
        LogUtility_mtk.myLogDebug(TAG, "setTimeOut() timeOut= " + timeout);
        // The timeout is in seconds, from 1 to 10, and is stored as tenths of a second; for
        // example, 3 becomes 30. On the reader path it applies only when idle.
        if (timeout < 1 || timeout > 10) {
            throw new IllegalArgumentException("invalid argument!");
        }

        // When both back ends exist, both receive the value.
        if (zebraScanner != null) {
            try {
                zebraScanner.SDL_API_SetNumParameter(136, timeout * 10);
            } catch (RemoteException e) {
            }
        }
        if (reader != null && isIdle.get()) {
            reader.setParameter(136, timeout * 10);
        }
    }

    /**
     * The two back ends take different mode arguments and use different success tests: the HAL
     * accepts any non-negative return, while the reader needs exactly 0.
     */
    public boolean startHandsFree() {
        LogUtility_mtk.myLogDebug(TAG, "startHandsFree()");
        if (zebraScanner != null) {
            try {
                int triggerClick = zebraScanner.SDL_API_StartHandsfreeDecode(6);
                return triggerClick >= 0;
            } catch (RemoteException e) {
            }
        }
        if (reader != null) {
            int ret = reader.startHandsFreeDecode(7);
            LogUtility_mtk.myLogDebug(TAG, "startHandsFree ret= " + ret);
            if (ret == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void startPreview() {
        if (reader != null) {
            if (this.isIdle.get()) {
                reader.startPreview();
            } else {
                LogUtility_mtk.myLogDebug(TAG, "takePicture()  isIdle.get()==false");
            }
        } else {
            LogUtility_mtk.myLogDebug(TAG, "stopPreview()  bcr ==null");
        }
    }

    @Override
    public synchronized boolean startScan() {
        LogUtility_mtk.myLogInfo(TAG, "-startScan()---mIZebraScanner =" + zebraScanner);
        if (zebraScanner != null) {
            try {
                lastScanTime = System.currentTimeMillis();
                zebraScanner.SDL_API_StartDecode();
                return true;
            } catch (Exception e) {
            }
        }
        if (reader != null) {
            if (isIdle.get()) {
                // Marking busy before startDecode rejects a second startScan during the decode. A
                // failed start sets the flag back to idle, so the decoder does not stay locked.
                isIdle.set(false);
                LogUtility_mtk.myLogDebug(TAG, "moto scan()");
                lastScanTime = System.currentTimeMillis();
                int result = reader.startDecode();
                LogUtility_mtk.myLogInfo(TAG, "startScan()  reuslt=" + result);
                if (result == 0) {
                    // 0 success /-1 fail
                    return true;
                } else {
                    LogUtility_mtk.myLogDebug(TAG, "moto scan() fail");
                    isIdle.set(true);
                    return false;
                }
            } else {
                LogUtility_mtk.myLogInfo(TAG, "startScan()  isIdle.get()=" + this.isIdle.get());
            }
        } else {
            LogUtility_mtk.myLogInfo(TAG, "startScan()  bcr==null");
        }
        return false;
    }

    @Override
    public void startVideo(IBarcodeVideoCallback callback) {
        if (reader != null) {
            if (this.isIdle.get()) {
                this.videoCallback = callback;
                reader.startVideoCapture(videoCallbackHandler);
            } else {
                LogUtility_mtk.myLogDebug(TAG, "startVideo()  isIdle.get()==false");
            }
        } else {
            LogUtility_mtk.myLogDebug(TAG, "startVideo()  bcr ==null");
        }
    }

    /**
     * Ends hands-free mode by writing 0 to parameter 138, through the HAL when present and
     * otherwise through the reader, where only a return of 0 counts as success.
     */
    public boolean stopHandsFree() {
        LogUtility_mtk.myLogDebug(TAG, "stopHandsFree()");
        if (zebraScanner != null) {
            try {
                int triggerClick = zebraScanner.SDL_API_SetNumParameter(138, 0);
                return triggerClick >= 0;
            } catch (RemoteException e) {
            }

        }
        if (reader == null) {
            return false;
        }
        int ret = reader.setParameter(138, 0);
        LogUtility_mtk.myLogDebug(TAG, "stopHandsFree ret= " + ret);
        if (ret == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void stopPreview() {
        if (reader != null) {
            if (this.isIdle.get()) {
                reader.stopPreview();
            } else {
                LogUtility_mtk.myLogDebug(TAG, "takePicture()  isIdle.get()==false");
            }
        } else {
            LogUtility_mtk.myLogDebug(TAG, "stopPreview()  bcr ==null");
        }
        isIdle.set(true);
    }

    @Override
    public synchronized void stopScan() {
        LogUtility_mtk.myLogInfo(TAG, "stopScan()");
        if (zebraScanner != null) {
            try {
                zebraScanner.SDL_API_StopDecode();
                return;
            } catch (Exception e) {
            }
        }
        if (reader != null) {
            LogUtility_mtk.myLogDebug(TAG, "bcr.stopDecode()");
            reader.stopDecode();
            isIdle.set(true);
        } else {
            LogUtility_mtk.myLogInfo(TAG, "stopScan()  bcr==null");
        }
    }

    @Override
    public void takePicture(IBarcodePictureCallback callback) {
        if (reader != null) {
            if (this.isIdle.get()) {
                isIdle.set(false);
                this.pictureCallback = callback;
                reader.takePicture(pictureCallbackHandler);
            } else {
                LogUtility_mtk.myLogDebug(TAG, "takePicture()  isIdle.get()==false");
            }
        } else {
            LogUtility_mtk.myLogDebug(TAG, "takePicture()  bcr ==null");
        }
    }

    /**
     * Gives package code the shared instance built in the static field.
     */
    static Zebra2DDecoder getInstance() {
        return INSTANCE;
    }

    /**
     * True only on SDK 29 exactly; open() uses it to pick camera id 1 rather than 0.
     */
    private static boolean isSdk29() {
        return Build.VERSION.SDK_INT == 29;
    }

    /**
     * Turns HAL messages into the same calls the reader path makes on DecodeCallbackHandler, which
     * then applies its length rules. A data message passes uEventType as the symbology. A timeout
     * passes length 0, which becomes a result code of 0, and a cancel passes length -1, which
     * becomes -1.
     */
    public void handleMessage(TMsg msg) throws RemoteException {

        Log.e(TAG, "handlerMsg:" + msg.uMsgType);

        switch (msg.uMsgType) {
            case 1024: { // decoder status / decode count
                int status;
                status = msg.uEventType;
                Log.e(TAG, "BCRDR_MSG_DEC_COUNT: " + status);

                break;
            }
            case 65536: { // decoded data ready
                // The data list must hold at least uMsgLenth elements, since each one is unboxed
                // into the byte array.
                byte[] readBuffer = new byte[msg.uMsgLenth];
                for (int i = 0; i < msg.uMsgLenth; i++) {
                    readBuffer[i] = (Byte) msg.ucBarCodeData.get(i);
                }
                try {
                    // This string is used only for the log line; the bytes themselves go to the
                    // handler. UTF-8 is a standard charset, so the catch is not reached in
                    // practice.
                    String data = new String(readBuffer, 0, msg.uMsgLenth, "UTF-8");
                    Log.e(TAG, "-handlerMsg---data = " + data);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (decodeCallbackHandler != null) {
                    decodeCallbackHandler.onDecodeComplete(msg.uEventType, msg.uMsgLenth, readBuffer, null);
                }
                break;
            }
            case 131072: { // decode timeout
                Log.e(TAG, "Decode Timeout!\n");
                // Stops the decode before reporting, so the engine is idle when the client sees
                // the timeout.
                if (zebraScanner != null) {
                    zebraScanner.SDL_API_StopDecode();

                }
                if (decodeCallbackHandler != null) {
                    // Symbology -1 with length 0 reaches the handler's length-0 branch, so the
                    // client gets a timeout entity with result code 0.
                    decodeCallbackHandler.onDecodeComplete(-1, 0, null, null);
                }
                break;
            }
            case 1048576: { // scanner event
                switch (msg.uEventType) {
                    case 5: {
                        Log.e(TAG, "Scan Mode Changed!\r\n");
                        break;
                    }
                    case 6: {
                        Log.e(TAG, "Motion detect!\r\n");
                        break;
                    }
                    case 7: {
                        Log.e(TAG, "Scan Reset!\r\n");
                        if (zebraScanner != null) {
                            zebraScanner.SDL_API_StopDecode();
                        }
                        break;
                    }
                    default: {
                        Log.e(TAG, "unknown event: " + msg.uEventType);
                        break;
                    }
                }
                break;
            }
            case 262144: { // decode canceled
                Log.e(TAG, "handlerMsg---------BCRDR_MSG_DECODE_CANCELED----zebraDecodeCallbackc=" + decodeCallbackHandler);
                if (decodeCallbackHandler != null) {
                    // Length -1 maps to the handler's cancel branch, giving result code -1.
                    decodeCallbackHandler.onDecodeComplete(-1, -1, null, null);
                }
                break;
            }
            // Any other message type is logged and stops the decode in progress.
            default: {
                Log.e(TAG, "Event ID: " + msg.uMsgType + "," + msg.uEventType);
                if (zebraScanner != null) {
                    zebraScanner.SDL_API_StopDecode();
                }
                break;
            }
        }
    }

    /**
     * String form of setParameter with the same fallback: a HAL result other than -1 succeeds,
     * otherwise the reader must return 0. Unlike the int form, this method is not synchronized.
     */
    public boolean setParameter(int key, String value) {
        LogUtility_mtk.myLogDebug(TAG, "setParameter  paramNum=" + key
                + "  paramVal=" + value);
        if (zebraScanner != null) {
            try {
                int i = zebraScanner.SDL_API_SetStrParameter(key, value);
                if (i != -1) {
                    return true;
                }
            } catch (RemoteException e) {
            }
        }

        if (this.reader != null) {
            int flag = reader.setParameter(key, value);
            if (flag == 0) // 0 success / -1 fail
            {

                LogUtility_mtk.myLogDebug(TAG, "setParameter()  success");
                return true;
            } else {

                LogUtility_mtk.myLogDebug(TAG, "setParameter()  fail");
            }
        }
        return false;
    }

    // Probes the readers from the highest id down and returns the first one whose
    // preview sizes match a known 2D engine, or -1 if none matches.
    private int findScannerId(Context context) {
        int scannerId = -1;
        int count = 0;

        try {
            count = BarCodeReader.getNumberOfReaders();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtility_mtk.myLogDebug(TAG, "all bcr Number=" + count);
        BarCodeReader.Parameters local = null;
        BarCodeReader bcr = null;
        for (int i = count - 1; i > -1; --i) {
            try {
                bcr = BarCodeReader.open(i, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bcr == null) {
                continue;
            } else {
                if (local == null) {
                    // The first reference list is parsed once and reused for every reader that
                    // follows.
                    local = bcr
                            .getParametersFromString("picture-size-values=752x480,720x480,640x480,352x288,320x240,176x144,160x120;preferred-preview-size-for-video=752x480;preview-size=752x480;preview-size-values=752x480,720x480,640x480,576x432,480x360,384x288,352x288,320x240,240x160,176x144,160x120,144x176;raw-size=752x480;supported-live-snapshot-sizes=752x480,720x480,640x480,352x288,320x240,176x144,160x120;video-size=752x480;video-size-values=752x480,720x480,640x480,480x360,352x288,320x240,176x144,160x120");
                }
                BarCodeReader.Parameters p2 = bcr.getParameters();
                boolean flag = local.get("preview-size-values").equals(p2.get("preview-size-values"));
                // If the first known size list does not match, a second list is tried; every
                // reader is compared against both lists.
                if (!flag) {
                    BarCodeReader.Parameters local2 = bcr
                            .getParametersFromString("preview-size-values=1360x960,1360x800,1280x960,1280x720,864x480,800x480,768x432,752x480,720x480,640x480,576x432,480x360,384x288,352x288,320x240,240x160,176x144,160x120,144x176;preferred-preview-size-for-video=1360x960");
                    flag = local2.get("preview-size-values").equals(p2.get("preview-size-values"));
                }
                // The probe handle is released before the match is acted on, because open()
                // reopens the chosen id itself.
                bcr.release();
                if (flag) {
                    scannerId = i;
                    break;
                }
            }
        }
        LogUtility_mtk.myLogDebug(TAG, "scannerid=" + scannerId);
        return scannerId;
    }


    /**
     * Marks the reader idle before forwarding, so the client may start another operation from
     * inside its callback.
     */
    class PictureCallbackHandler implements BarCodeReader.PictureCallback {

        @Override
        public void onPictureTaken(int frameFormat, int frameWidth, int frameHeight, byte[] frame,
                                   BarCodeReader reader) {
            LogUtility_mtk
                    .myLogDebug(TAG, "onPictureTaken()  format =" + frameFormat);
            isIdle.set(true);
            if (pictureCallback != null) {
                pictureCallback.onPictureTaken(frameFormat, frameWidth, frameHeight, frame);
            }
        }
    }

    /**
     * Forwards every frame to the client and leaves isIdle unchanged.
     */
    class VideoCallbackHandler implements BarCodeReader.VideoCallback {

        @Override
        public void onVideoFrame(int frameFormat, int frameWidth, int frameHeight, byte[] frame,
                                 BarCodeReader reader) {
            LogUtility_mtk.myLogDebug(TAG, "onVideoFrame()  format =" + frameFormat);
            if (videoCallback != null) {
                videoCallback.onVideoFrame(frameFormat, frameWidth, frameHeight, frame);
            }
        }
    }

    /**
     * Shared by both back ends; on the HAL path the reader argument is null. The length decides
     * the outcome: a positive length succeeds with result code 1. A length of 0 is a timeout (code
     * 0), -1 is a cancel (code -1), and -3 is only logged. Any other value gives code -2. isIdle
     * is set true first, whatever the outcome.
     */
    private class DecodeCallbackHandler implements BarCodeReader.DecodeCallback {
        @Override
        public void onDecodeComplete(int symbology, int length, byte[] data,
                                     BarCodeReader reader) {
            Log.e(TAG, "ZebraDecodeCallback-----onDecodeComplete---length =" + length + ",symbology=" + symbology);
            LogUtility_mtk.myLogDebug(TAG, "onDecodeComplete()");
            isIdle.set(true);
            if (length == -3) { // multi decode count status
                LogUtility_mtk.myLogDebug(TAG,
                        "onDecodeComplete() DECODE_STATUS_MULTI_DEC_COUNT ");
            } else {
                if (decodeCallback != null) {
                    // Elapsed time since the last startScan; for example, a start at 1000 ms and a
                    // result at 1350 ms give 350.
                    int decodeTime = (int) (System.currentTimeMillis() - lastScanTime);
                    if (length > 0) {
                        // Copying to exactly length bytes trims any extra space in the buffer;
                        // data must hold at least length bytes.
                        byte[] barcodeData = Arrays.copyOf(data, length);
                        if (LogUtility_mtk.isDebug()) {
                            LogUtility_mtk
                                    .myLogDebug(TAG, "onDecodeComplete success decodeTime=" + decodeTime + " symbology=" + symbology);
                            LogUtility_mtk.myLogDebug(TAG, "onDecodeComplete success barcodeData=" + new String(barcodeData));
                        }
                        if (scanLed != null) {
                            scanLed.blink();
                        }
                        BarcodeEntity entity = new BarcodeEntity();
                        entity.setBarcodeBytesData(barcodeData);
                        // Decoded with the platform default charset, unlike the UTF-8 log line in
                        // handleMessage.
                        entity.setBarcodeData(new String(barcodeData, 0, barcodeData.length));
                        entity.setDecodeTime(decodeTime);
                        entity.setResultCode(1);
                        entity.setBarcodeSymbology(symbology);
                        decodeCallback.onDecodeComplete(entity);
                    } else {
                        if (length == 0) {
                            LogUtility_mtk
                                    .myLogDebug(TAG, "onDecodeComplete timeout decodeTime=" + decodeTime + " symbology=" + symbology);
                            BarcodeEntity entity = new BarcodeEntity(0, decodeTime);
                            decodeCallback.onDecodeComplete(entity);
                        } else if (length == -1) {
                            LogUtility_mtk
                                    .myLogDebug(TAG, "onDecodeComplete cancel decodeTime=" + decodeTime + " symbology=" + symbology);
                            BarcodeEntity entity = new BarcodeEntity(-1, decodeTime);
                            decodeCallback.onDecodeComplete(entity);
                        } else {
                            LogUtility_mtk
                                    .myLogDebug(TAG, "onDecodeComplete faile decodeTime=" + decodeTime + " symbology=" + symbology);
                            BarcodeEntity entity = new BarcodeEntity(-2, decodeTime);
                            decodeCallback.onDecodeComplete(entity);
                        }
                    }
                } else {
                    LogUtility_mtk.myLogDebug(TAG, "onDecodeComplete == null");
                }
            }
        }

        /**
         * Reader events are accepted and ignored, so they change neither isIdle nor any client
         * callback.
         */
        @Override
        public void onEvent(int event, int info, byte[] data,
                            BarCodeReader reader) {
        }
    }

}
