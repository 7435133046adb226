/*
 * Wraps a native 2D barcode decoder (the com.hsm.barcode Decoder) behind the BarcodeDecoder API as
 * one process-wide instance. open() connects the library, starts a single background ScanThread
 * and installs ScanListener. startScan() wakes that thread, which runs one blocking waitForDecode
 * per request and posts the outcome to a Handler on the main looper; the Handler turns it into a
 * BarcodeEntity for the DecodeCallback. The decoder object, timeOutMs and the worker's scanning
 * flag are shared by caller threads, the worker and the decoder's listener callbacks. The
 * remaining public methods forward configuration calls to the decoder and absorb its
 * DecoderException.
 */
package com.rscja.team.qcom.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.hsm.barcode.DecodeOptions;
import com.hsm.barcode.DecodeWindowing;
import com.hsm.barcode.Decoder;
import com.hsm.barcode.DecoderException;
import com.hsm.barcode.DecoderListener;
import com.hsm.barcode.ImageAttributes;
import com.hsm.barcode.ImagerProperties;
import com.hsm.barcode.SymbologyConfig;
import com.rscja.barcode.BarcodeDecoder;
import com.rscja.deviceapi.entity.BarcodeEntity;
import com.rscja.scanner.led.ScanLed;
import com.rscja.scanner.led.ScanLedManage;
import com.rscja.team.qcom.DeviceConfiguration_qcom;
import com.rscja.team.qcom.utility.LogUtility_qcom;
import com.zebra.adc.decoder.SymbologyConfiguration;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Honeywell2DDecoder extends BarcodeDecoder {
    static String TAG = "Honeywell2DDecoder";
    static {
        // Native libraries load once, during class initialization, and only when
        // DeviceConfiguration_qcom.isLoadLibrary is set; if it is not set, nothing is loaded here.
        if (DeviceConfiguration_qcom.isLoadLibrary) {
            LogUtility_qcom.myLogInfo(TAG, "2D library being");
            // On API level 28 and above a single library is loaded. Below that, three libraries
            // are loaded in the order written.
            if(Build.VERSION.SDK_INT >= 28){
                LogUtility_qcom.myLogInfo(TAG, "HSMDecoderBAPI");
                System.loadLibrary("HSMDecoderBAPI");
            }else {
                System.loadLibrary("HsmKil");
                System.loadLibrary("HHPScanInterface");
                System.loadLibrary("HSMDecoderAPI");
            }

        } else {
            LogUtility_qcom.myLogInfo(TAG, "不加载so");
        }
    }


    /**
     * Static initializers run in textual order, so the library loading above finishes before this
     * instance and its Decoder are constructed.
     */
    private static Honeywell2DDecoder instance = new Honeywell2DDecoder();
    /**
     * One Decoder serves the whole lifetime of the singleton. close() disconnects it but keeps it,
     * so a later open() reconnects the same object.
     */
    private Decoder decoder =new Decoder(); // 解码工具类
    /**
     * Null until open(). close() resets it to null, so the next open() creates a fresh worker.
     */
    private ScanThread scanThread = null;
    /**
     * May be null; the Handler then only logs each outcome.
     */
    private DecodeCallback decodeCallback = null;
    private ScanListener listener = new ScanListener();
    private SymbologyConfiguration symbologyConfiguration = new SymbologyConfiguration();
    /**
     * Milliseconds passed to waitForDecode. setTimeOut keeps it between 1000 and 10000; the
     * default is 10000.
     */
    private int timeOutMs = 10000;//解码超时时间
    /**
     * Rewritten by the worker just before each blocking decode and used to compute the elapsed
     * time sent with every result message.
     */
    private long scanStartTime = System.currentTimeMillis();    //开始扫码的时间戳
    private ScanLed scanLed=null;

    /**
     * Private so that the only instance is the one returned by getInstance().
     */
    private Honeywell2DDecoder() {
    }

    @Override
    public synchronized void close() {
        LogUtility_qcom.myLogInfo(TAG, "close begin");
        int k = 0;
        if (null != scanThread) {
            scanThread.exitThread();
            for (; k < 100; k++) {
                LogUtility_qcom.myLogInfo(TAG, "close   k =" + k);
                try {
                    if (!scanThread.decoding) {
                        break;
                    }
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Dropping the reference makes the next open() start a new worker. The old thread
            // leaves its loop once it sees running cleared.
            scanThread = null;
        } else {
            LogUtility_qcom.myLogInfo(TAG, "close threadScan == null");
        }

        if (null != decoder) {
            try {
                decoder.disconnectDecoderLibrary();
                LogUtility_qcom.myLogInfo(TAG, "close() succ");
            } catch (DecoderException e) {
                LogUtility_qcom.myLogErr(TAG, e.getMessage());
            }
        } else {
            LogUtility_qcom.myLogInfo(TAG, "close decoder == null");
        }

        // Marked closed even when disconnect threw. A worker that wakes afterwards sees isOpen()
        // false and skips decoding.
        setOpen(false);
        // The LED is freed on every close, and open() calls init(context) on it again.
        if (scanLed != null) {
            scanLed.free();
        }

        LogUtility_qcom.myLogInfo(TAG, "close end");
    }


    @Override
    public String getDecoderSVersionInfo() {
        try {
            String deRev = decoder.getDecoderRevision();
            String dcl = decoder.getControlLogicRevision();

            // Keeps the text after the first colon and drops the last character. For "Rev:4.1]"
            // this gives "4.1"; with no colon, indexOf returns -1 and the substring starts at
            // index 0.
            String decodeRev = deRev.substring(deRev.indexOf(":") + 1, deRev.length() - 1);
            String dclRev = dcl.substring(dcl.indexOf(":") + 1, dcl.length() - 1);

            LogUtility_qcom.myLogDebug(TAG,"Get imager props...");
            // Filled in place by getImagerProperties; its fields feed the engine section below.
            ImagerProperties props = new ImagerProperties();
            decoder.getImagerProperties(props);
            Log.d(TAG,"...Return from imager props");
            String info = "== Engine Information ==\n" + "EngineID: 0x" + Integer.toHexString(props.FirmwareEngineID) + "(" + decoder.getEngineID() + ")\n" + 
                          "S/N: " + decoder.getEngineSerialNumber() + "\n" + 
                          "PSoC Rev: " + decoder.getPSOCMajorRev() + "." + decoder.getPSOCMinorRev() + "\n" + 
                          "Cols: " + props.Columns + " Rows: " + props.Rows + "\n" + 
                          "AimerType: " + props.AimerType + " Optics: " + props.Optics + "\n\n" + 
                          "== Revision Information ==\n" + 
                          "API: " + decoder.getAPIRevision() + "\n" + 
                          "Decoder: " + decodeRev + "\n" + 
                          "DCL: " + dclRev + "\n" + 
                          "Scan Driver: " + decoder.getScanDriverRevision();
           return info;
        } catch (Exception e) {
            return "getEngineAndVersionInfo ex:"+e.toString();
        }
    }

    @Override
    public synchronized boolean open(Context context) {
        if (isOpen()) {
            LogUtility_qcom.myLogInfo(TAG, "open() 扫描头已经打开!");
            return true;
        }

        if (context == null) {
            return false;
        }

        try {
            LogUtility_qcom.myLogInfo(TAG, "open begin");
            decoder.connectDecoderLibrary();
            // A worker left over from an earlier open() that failed after this step is reused
            // instead of starting a second thread.
            if (null == scanThread) {
                scanThread = new ScanThread(context);
                new Thread(scanThread).start();
            }

            LogUtility_qcom.myLogInfo(TAG, "open ok");
            decoder.setDecoderListeners(listener);
            setOpen(true);
            // The LED is looked up once and kept across open/close cycles; a null LED is tolerated
            // everywhere.
            if(scanLed == null) {
                scanLed=ScanLedManage.getInstance().getScanLed();
            }
            if(scanLed!=null) {
                scanLed.init(context);
            }
            return true;
        } catch (Exception ex) {
             setOpen(false);
            LogUtility_qcom.myLogErr(TAG, ex.getMessage());
            return false;
        }
    }

    @Override
    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    @Override
    public void setTimeOut(int timeOut) {
        LogUtility_qcom.myLogDebug(TAG,"setTimeOut()  timeOut="+timeOut);
        if (timeOut >= 1 && timeOut <= 10) {
            this.timeOutMs = timeOut * 1000;
        } else {
            throw new IllegalArgumentException("invalid argument!");
        }
    }

    @Override
    public synchronized boolean startScan() {
        if (scanThread != null) {
            LogUtility_qcom.myLogDebug(TAG,"startScan()");
            return scanThread.startScanning();
        } else {
            LogUtility_qcom.myLogDebug(TAG,"threadScan==null");
            return false;
        }
    }

    @Override
    public synchronized void stopScan() {
        if (scanThread != null) {
            LogUtility_qcom.myLogDebug(TAG,"stopScan()");
            scanThread.stopBarcode();
        } else {
            LogUtility_qcom.myLogDebug(TAG,"threadScan==null");
        }
    }

    /**
     * Package-private, so instances are obtained only inside this package.
     */
    static Honeywell2DDecoder getInstance() {
        return instance;
    }


    /**
     * The methods suffixed 3 or 2 share one pattern: forward to the decoder, then log and print
     * any DecoderException. A failed setter therefore returns normally, and the caller cannot
     * tell.
     */
    public void setSymbologyConfig3(SymbologyConfig symbologyConfig) {
        LogUtility_qcom.myLogDebug(TAG,"setSymbologyConfig");
        try {
            this.decoder.setSymbologyConfig(symbologyConfig);
        } catch (DecoderException e) {
            LogUtility_qcom.myLogDebug(TAG,"setSymbologyConfig()  DecoderException=" + e.toString());
            e.printStackTrace();
        }

    }

    public void setDecodeWindowMode3(int nMode) {
        LogUtility_qcom.myLogDebug(TAG,"setDecodeWindowMode()  nMode="+nMode);
        try {
            this.decoder.setDecodeWindowMode(nMode);
        } catch (DecoderException e) {
            LogUtility_qcom.myLogDebug(TAG,"setDecodeWindowMode()  DecoderException=" + e.toString());
            e.printStackTrace();
        }

    }

    public void setLightsMode3(int nMode) {
        LogUtility_qcom.myLogDebug(TAG,"setLightsMode()  Mode="+nMode);
        try {
            this.decoder.setLightsMode(nMode);
        } catch (DecoderException e) {
            LogUtility_qcom.myLogDebug(TAG,"setLightsMode()  DecoderException=" + e.toString());
            e.printStackTrace();
        }

    }
    

    public void setShowDecodeWindow3(int nMode) {
        LogUtility_qcom.myLogDebug(TAG,"setShowDecodeWindow()  nMode="+nMode);
        try {
            this.decoder.setShowDecodeWindow(nMode);
        } catch (DecoderException e) {
            LogUtility_qcom.myLogDebug(TAG,"setShowDecodeWindow()  DecoderException=" + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Logs the fields only in debug mode. It then delegates to SymbologyConfiguration with this
     * decoder and returns that result unchanged.
     */
    public boolean setSymbologySettings(SymbologyConfiguration.BarcodeSymbologyID symbologyID, SymbologyConfig symbolog) {
        if(LogUtility_qcom.isDebug()) {
            LogUtility_qcom.myLogDebug(TAG, "SetSymbologySettings()  symbologyID=" + symbologyID);
            LogUtility_qcom.myLogDebug(TAG, "SetSymbologySettings()  symbolog.Flags=" + symbolog.Flags);
            LogUtility_qcom.myLogDebug(TAG, "SetSymbologySettings()  symbolog.Mask=" + symbolog.Mask);
            LogUtility_qcom.myLogDebug(TAG, "SetSymbologySettings()  symbolog.MaxLength=" + symbolog.MaxLength);
            LogUtility_qcom.myLogDebug(TAG, "SetSymbologySettings()  symbolog.MinLength=" + symbolog.MinLength);
        }

        return this.symbologyConfiguration.SetSymbologySettings(this.decoder, symbologyID, symbolog);
    }

    /**
     * Fills the caller's object in place. On DecoderException the object is left however the
     * decoder left it.
     */
    public void getSymbologyConfigDefaults3(SymbologyConfig symbologyConfig) {
        LogUtility_qcom.myLogDebug(TAG,"getSymbologyConfigDefaults");
        try {
            this.decoder.getSymbologyConfigDefaults(symbologyConfig);
        } catch (DecoderException e) {
            LogUtility_qcom.myLogDebug(TAG,"getSymbologyConfigDefaults()  DecoderException=" + e.toString());
            e.printStackTrace();
        }

    }

    public void setDecodeAttemptLimit3(int nLimit) {
        LogUtility_qcom.myLogDebug(TAG,"setDecodeAttemptLimit()  limit="+nLimit);
        try {
            this.decoder.setDecodeAttemptLimit(nLimit);
        } catch (DecoderException e) {
            LogUtility_qcom.myLogDebug(TAG,"setDecodeAttemptLimit()  DecoderException=" + e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Returns -1 when the decoder throws, so -1 cannot be told apart from a real value of -1.
     */
    public int getSymbologyMinRange3(int nSymId) {
        LogUtility_qcom.myLogDebug(TAG,"getSymbologyMinRange()  symID="+nSymId);
        try {
            return this.decoder.getSymbologyMinRange(nSymId);
        } catch (DecoderException e) {
            LogUtility_qcom.myLogDebug(TAG,"getSymbologyMinRange()  DecoderException=" + e.toString());
            e.printStackTrace();
            return -1;
        }
    }

    public void getSymbologyConfig3(SymbologyConfig symbologyConfig) {
        LogUtility_qcom.myLogDebug(TAG,"getSymbologyConfig");
        try {
            this.decoder.getSymbologyConfig(symbologyConfig);
        } catch (DecoderException e) {
            LogUtility_qcom.myLogDebug(TAG,"getSymbologyConfig()  DecoderException=" + e.toString());
            e.printStackTrace();
        }

    }

    public void setDecodeWindow3(DecodeWindowing.DecodeWindow decodeWindow) {
        LogUtility_qcom.myLogDebug(TAG,"setDecodeWindow(DecodeWindow window)");
        try {
            this.decoder.setDecodeWindow(decodeWindow);
        } catch (DecoderException e) {
            LogUtility_qcom.myLogDebug(TAG,"setDecodeWindow()  DecoderException=" + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Same failure convention as getSymbologyMinRange3: -1 on DecoderException.
     */
    public int getSymbologyMaxRange3(int nSymId) {
        LogUtility_qcom.myLogDebug(TAG,"getSymbologyMaxRange()  symID="+nSymId);
        try {
            return this.decoder.getSymbologyMaxRange(nSymId);
        } catch (DecoderException e) {
            LogUtility_qcom.myLogDebug(TAG,"getSymbologyMaxRange()  DecoderException=" + e.toString());
            e.printStackTrace();
            return -1;
        }
    }

    public void setDecodeOptions2(DecodeOptions decodeOptions) {
        LogUtility_qcom.myLogDebug(TAG,"setDecodeOptions()");
        try {
            this.decoder.setDecodeOptions(decodeOptions);
        } catch (DecoderException e) {
            LogUtility_qcom.myLogDebug(TAG,"setDecodeOptions()  DecoderException=" + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Unlike its neighbours, this has no try/catch, so anything the call throws reaches the
     * caller.
     */
    public void setDecodeParameter3(int nMenuTag, int nValue) {
        LogUtility_qcom.myLogDebug(TAG,"setDecodeParameter()  menutag="+nMenuTag+"  value="+nValue);
        this.decoder.setDecodeParameter(nMenuTag, nValue);
    }


    public void getDecodeWindow3(DecodeWindowing.DecodeWindow decodeWindow) {
        LogUtility_qcom.myLogDebug(TAG,"getDecodeWindow(DecodeWindow window)");
        try {
            this.decoder.getDecodeWindow(decodeWindow);
        } catch (DecoderException e) {
            LogUtility_qcom.myLogDebug(TAG,"getDecodeWindow()  DecoderException=" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * -1 signals that the decoder threw.
     */
    public int getDecodeWindowMode3() {
        LogUtility_qcom.myLogDebug(TAG,"getDecodeWindowMode()");
        try {
            return this.decoder.getDecodeWindowMode();
        } catch (DecoderException e) {
            LogUtility_qcom.myLogDebug(TAG,"getDecodeWindowMode()  DecoderException=" + e.toString());
            e.printStackTrace();
            return -1;
        }
    }

    public void getDecodeOptions2(DecodeOptions decodeOptions) {
        LogUtility_qcom.myLogDebug(TAG,"getDecodeOptions()");
        try {
            this.decoder.getDecodeOptions(decodeOptions);
        } catch (DecoderException e) {
            LogUtility_qcom.myLogDebug(TAG,"getDecodeOptions()  DecoderException=" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * The path is given without an extension, and ".png" is appended, so "/sdcard/scan1" is
     * written as "/sdcard/scan1.png". A null or empty path, a DecoderException, or a null image
     * returns false before any file is touched.
     */
    public boolean saveLastImage(String filePath$name) {
        if(filePath$name==null || filePath$name.isEmpty()){
            LogUtility_qcom.myLogErr(TAG, "filePath$name is null ");
            return false;
        }
        ImageAttributes attr = new ImageAttributes();
        byte[] image;
        try {
            image = this.decoder.getLastImage(attr);
        } catch (DecoderException e) {
            LogUtility_qcom.myLogErr(TAG, "getLastImage error " + e.getErrorCode() + " - " + e.getMessage());
            return false;
        }

        if (image == null) {
            LogUtility_qcom.myLogErr(TAG, "getLastImage image==null ");
            return false;
        } else {
            boolean saved = this.saveImageFile(image, 100, filePath$name, "png");
            return saved;
        }
    }


    /**
     * Writes the image bytes in the format named by expName ("raw", "pgm" or "png") and appends
     * that extension to the path. Missing parent directories are created first. Any other type
     * returns false before a file is opened. File, I/O and decoder errors are logged and return
     * false.
     */
    private boolean saveImageFile(byte[] characters, int quality, String filePath$name, String expName) {
        LogUtility_qcom.myLogDebug(TAG, "StoreByteImage filePath$name=" + filePath$name+"   expName="+expName);
        BufferedOutputStream outStream = null;
        // getParentFile() is null for a bare file name, and then no directory is created.
        File fbitmap = new File(filePath$name.toString());
        File fparent = fbitmap.getParentFile();
        if (fparent != null && !fparent.exists()) {
            LogUtility_qcom.myLogDebug(TAG,"创建父目录： "+fparent.toString());
            fparent.mkdirs();
        }

        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            // Dimensions come from the decoder's current image, not from the ImageAttributes
            // filled by getLastImage. The byte array is read as width*height 8-bit samples, row by
            // row.
            int width = decoder.getImageWidth();
            int height = decoder.getImageHeight();
            //存储原始数据
            if (expName.equals("raw")) {
                // Raw mode writes the bytes unchanged, with no header.
                filePath$name = filePath$name + ".raw";
                outStream = new BufferedOutputStream(new FileOutputStream(filePath$name));
                outStream.write(characters);
                LogUtility_qcom.myLogDebug(TAG, "RAW file save success! filePath$name=" + filePath$name);
            } else if (expName.equals("pgm")) //存储为pgm图片模式
            {
                // Binary PGM (P5) layout: magic, comment line, "width height", maximum sample 255,
                // then the samples. A 640x480 image gives a header ending in "640 480\n255\n",
                // followed by 307200 bytes.
                filePath$name = filePath$name + ".pgm";
                outStream = new BufferedOutputStream(new FileOutputStream(filePath$name));

                //Write header information.
                outStream.write("P5".getBytes());
                outStream.write("\n".getBytes());
                outStream.write("# last image sent to decoder".getBytes());
                outStream.write("\n".getBytes());
                outStream.write(Integer.toString(width).getBytes());
                outStream.write(" ".getBytes());
                outStream.write(Integer.toString(height).getBytes());
                outStream.write("\n".getBytes());
                outStream.write(Integer.toString(255).getBytes());
                outStream.write("\n".getBytes());

                //Write image data
                outStream.write(characters);
                LogUtility_qcom.myLogDebug(TAG, "PGM file save success! filePath$name=" + filePath$name);
            }//存储为png图片模式
            else if (expName.equals("png")) {
                //使用灰度像素数据创建位图
                Bitmap bitMap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                int i, j;
                int[] pixels = new int[width * height * 2];
                int pixel = 0;
                for (i = 0; i < height; i++) {
                    for (j = 0; j < width; j++) {
                        // Multiplying by 0x010101 copies one byte into the red, green and blue
                        // channels, so 0x40 becomes 0x404040, a mid gray. RGB_565 then stores
                        // those channels at 5, 6 and 5 bits.
                        pixels[pixel++] = characters[width * i + j] * 0x010101;
                    }
                }
                // The stride equals width, so rows in the pixel array are contiguous.
                bitMap.setPixels(pixels, 0, width, 0, 0, width, height);
                filePath$name = filePath$name + ".png";
                outStream = new BufferedOutputStream(new FileOutputStream(filePath$name));
                // PNG is lossless, and Android ignores the quality argument for it.
                bitMap.compress(Bitmap.CompressFormat.PNG, quality, outStream);
            } else {
                LogUtility_qcom.myLogDebug(TAG, "!! invalid image save type !!");
                return false;
            }

            // Reached only by the three successful branches; each one has assigned outStream.
            outStream.flush();
            outStream.close();
        } catch (FileNotFoundException e) {
            LogUtility_qcom.myLogDebug(TAG, "Image save was unsuccessful FileNotFoundException =" + e.toString());
            return false;
        } catch (IOException e) {
            LogUtility_qcom.myLogDebug(TAG, "Image save was unsuccessful IOException =" + e.toString());
            return false;
        } catch (DecoderException e) {
            LogUtility_qcom.myLogDebug(TAG, "getLastImage error " + e.getErrorCode() + " - " + e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Answers the decoder's keep-going and multi-read callbacks with the worker's scanning flag.
     * stopScan() clears that flag, so the decoder then reads false. With no worker, both callbacks
     * return true.
     */
    private class ScanListener implements DecoderListener {
        //通过此回调获取IsScan的状态。
        @Override
        public boolean onKeepGoingCallback() {
            if (scanThread != null) {
                LogUtility_qcom.myLogDebug(TAG, "getIsScaning()=" + scanThread.isScanning());
                return scanThread.isScanning();
            }
            return true;
        }
        //通过此回调获取IsScan的状态。
        @Override
        public boolean onMultiReadCallback() {
            if (scanThread != null) {
                LogUtility_qcom.myLogDebug(TAG, "getIsScaning()=" + scanThread.isScanning());
                return scanThread.isScanning();
            }
            return true;
        }
    }

    /**
     * The single worker behind startScan/stopScan. running controls the life of the loop. scanning
     * marks a requested or in-progress scan. decoding is true only inside decodeOnce, so close()
     * can wait for it. lock carries the wait/notify handshake.
     */
    private class ScanThread implements Runnable {
        private boolean running = false;
        private boolean scanning = false;
        private volatile boolean decoding = false;
        private Object lock = new Object();
        private Handler handler;
        private Context context;

        /**
         * These values travel as Message.what. The BarcodeEntity result codes they produce are 1
         * for success, 0 for timeout, -1 for cancel and -3 for decode failure.
         */
        private final int successCode = 1;
        private final int decodeFailCode = -2;//解码失败
        private final int timeoutCode = 0;//解码超时
        private final int cancelCode = -1;//取消扫描

        public ScanThread(Context context) {
            this.context = context;
            running = true;
            scanning = false;

            // Bound to the main looper, so DecodeCallback always runs on the main thread. Messages
            // carry the symbology id in arg1, the elapsed milliseconds in arg2 and the barcode
            // bytes in obj.
            handler = new Handler(context.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    int decodeTime = msg.arg2;
                    switch (msg.what) {
                        case successCode:
                            LogUtility_qcom.myLogDebug(TAG, "handler decode success");
                            if (decodeCallback != null) {
                                byte[] barcodeBytes = (byte[]) msg.obj;
                                int codeType = msg.arg1;

                                if (LogUtility_qcom.isDebug()) {
                                    LogUtility_qcom.myLogDebug(TAG, "handler barcodeId =" + codeType);
                                    LogUtility_qcom.myLogDebug(TAG, "handler decodeTime =" + decodeTime);
                                    LogUtility_qcom.myLogDebug(TAG, "handler barcode =" + new String(barcodeBytes));
                                }
                                if(scanLed!=null){
                                    scanLed.blink();
                                }
                                BarcodeEntity barcodeEntity = new BarcodeEntity();
                                barcodeEntity.setBarcodeBytesData(barcodeBytes);
                                // Decodes the bytes with the platform default charset; the raw
                                // bytes are kept alongside.
                                barcodeEntity.setBarcodeData(new String(barcodeBytes,0,barcodeBytes.length));
                                barcodeEntity.setDecodeTime(decodeTime);
                                barcodeEntity.setResultCode(1);
                                barcodeEntity.setBarcodeSymbology(codeType);
                                decodeCallback.onDecodeComplete(barcodeEntity);
                            } else {
                                LogUtility_qcom.myLogDebug(TAG, "handler scanCallbackListener ==  null");
                            }
                            break;

                        case timeoutCode:
                            LogUtility_qcom.myLogDebug(TAG, "handler decode fail timeOut   decodeTime=" + decodeTime);
                            if (decodeCallback != null) {
                                // Timeout is reported as an entity built from 0 and the elapsed
                                // time, with no barcode data.
                                BarcodeEntity _barcodeEntity = new BarcodeEntity(0, decodeTime);
                                decodeCallback.onDecodeComplete(_barcodeEntity);
                            } else {
                                LogUtility_qcom.myLogDebug(TAG, "handler scanCallbackListener ==  null");
                            }
                            break;

                        case cancelCode:
                            LogUtility_qcom.myLogDebug(TAG, "handler decode cancel   decodeTime=" + decodeTime);
                            if (decodeCallback != null) {
                                BarcodeEntity _barcodeEntity = new BarcodeEntity(-1, decodeTime);
                                decodeCallback.onDecodeComplete(_barcodeEntity);
                            } else {
                                LogUtility_qcom.myLogDebug(TAG, "handler scanCallbackListener ==  null");
                            }
                            break;

                        case decodeFailCode:
                            LogUtility_qcom.myLogDebug(TAG, "handler decode fail decodeTime=" + decodeTime);
                            if (decodeCallback != null) {
                                // decodeFailCode (-2) is reported with -3 in the entity, not with
                                // its own value.
                                BarcodeEntity _barcodeEntity = new BarcodeEntity(-3, decodeTime);
                                decodeCallback.onDecodeComplete(_barcodeEntity);
                            } else {
                                LogUtility_qcom.myLogDebug(TAG, "handler scanCallbackListener ==  null");
                            }
                            break;
                    }
                }
            };
        }

        /**
         * Does not notify the lock. It only affects a decode already in progress or one not yet
         * started.
         */
        private void stopBarcode() {
            LogUtility_qcom.myLogDebug(TAG, "stopBarcode");
            scanning = false;
        }

        /**
         * Runs one blocking decode and sends exactly one message when the Handler exists: success,
         * a mapped failure code, or 2.
         */
        private void decodeOnce() {
            if(scanning) {
                decoding = true;
                Message msg = null;
                // any outcome not mapped below is sent as 2, which the handler ignores
                int code = 2;
                try {
                    LogUtility_qcom.myLogInfo(TAG, "decoder timeOut=" + timeOutMs);
                    // Stamped before the blocking call, so decodeTime includes the whole wait.
                    scanStartTime = System.currentTimeMillis();
					//阻塞式解码
                    decoder.waitForDecode(timeOutMs);
                    // Read only when waitForDecode returns without throwing.
                    byte[] resultBytes = decoder.getBarcodeByteData();
                    int resultLeng = decoder.getBarcodeLength();
                    byte barcodeId = decoder.getBarcodeCodeID();
                    LogUtility_qcom.myLogInfo(TAG, "scan resultLeng=" + resultLeng);
                    // A zero-length or null result sends no success message. msg stays null, and
                    // the block below sends the default code.
                    if (resultLeng > 0 && resultBytes != null && resultBytes.length > 0) {
                        if (handler != null) {
                            int decodeTime = (int) (System.currentTimeMillis() - scanStartTime);
                            msg = handler.obtainMessage();
                            msg.what = successCode;
                            // The byte symbology id widens to int with sign extension.
                            msg.arg1 = barcodeId;
                            msg.arg2 = decodeTime;
                            msg.obj = resultBytes;
                            handler.sendMessage(msg);
                        } else {
                            LogUtility_qcom.myLogDebug(TAG, "handler==null");
                        }
                    }
                } catch (DecoderException e) {
                    LogUtility_qcom.myLogErr(TAG, "霍尼扫描头出现异常 DecoderException " + e.getErrorCode());
                    // Decoder error 5 becomes timeout, 11 becomes cancel and 6 becomes decode
                    // failure. Every other error code keeps the default 2.
                    if (e.getErrorCode() == 5) {
                        code = timeoutCode;
                    } else if (e.getErrorCode() == 11) {
                        code = cancelCode;
                    } else if (e.getErrorCode() == 6) {
                        code = decodeFailCode;
                        LogUtility_qcom.myLogErr(TAG, "出现 RESULT_ERR_NOIMAGE 异常!");
                    }
                }

                // Covers both a DecoderException and an empty result. The elapsed time is measured
                // the same way as on success.
                if ((msg == null) && (handler != null)) {//如果解码失败
                    int decodeTime = (int) (System.currentTimeMillis() - scanStartTime);
                    msg = handler.obtainMessage();
                    msg.what = code;
                    msg.arg2 = decodeTime;
                    handler.sendMessage(msg);
                }
                // Clearing scanning here lets startScanning accept the next request. Clearing
                // decoding releases close()'s polling loop.
                scanning = false;
                decoding = false;
            }else{
                // Reached when the thread woke without a request, for example after exitThread or
                // a wait timeout.
                LogUtility_qcom.myLogDebug(TAG, "扫描中!");
            }
        }

        @Override
        public void run() {
            while (running) {
                synchronized (lock) {
                    try {
                        // Waits only while no scan is requested, so a startScanning() that came
                        // before the wait is not missed; a timeout with scanning false just logs
                        // and loops.
                        if (running && !scanning) {
                            // Integer.MAX_VALUE milliseconds is about 24.8 days, so this
                            // effectively waits until notified.
                            lock.wait(Integer.MAX_VALUE);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                LogUtility_qcom.myLogInfo(TAG, "waitScanBarcode");

                // A request made while closed is dropped here, and scanning stays set until a
                // decode clears it.
                if (isOpen()) {
                    decodeOnce();
                } else {
                    LogUtility_qcom.myLogDebug(TAG, "扫描头未打开!");
                }
            }
        }

        /**
         * Both flags are cleared before the notify. The woken thread's decodeOnce then does
         * nothing, and the loop condition ends it.
         */
        private void exitThread() {
            LogUtility_qcom.myLogDebug(TAG, "exitThread");
            scanning = false;
            running = false;
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        /**
         * Rejects the request when closed or already scanning. The flag is set before notifying,
         * so the worker either sees it before waiting or is woken by the notify. Callers reach
         * this through the synchronized startScan.
         */
        private boolean startScanning() {
            LogUtility_qcom.myLogDebug(TAG, "scanBarcode");
            if (!isOpen()) {
                LogUtility_qcom.myLogDebug(TAG, "扫描头未打开");
                return false;
            }

            if (scanning) {
                LogUtility_qcom.myLogDebug(TAG, "还在扫描中!");
                return false;
            }
            scanning = true;
            synchronized (lock) {
                lock.notifyAll();
            }
            return true;
        }

        /**
         * Polled by ScanListener from the decoder's callbacks while waitForDecode is running.
         */
        public boolean isScanning() {
            return scanning;
        }
    }
}
