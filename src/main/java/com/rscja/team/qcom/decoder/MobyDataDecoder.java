/*
 * Drives a barcode scan engine through the EVL library and delivers decoded barcodes through the
 * inherited BarcodeDecoder callback interface. open() creates the EVL session, registers a result
 * manager and an event manager, and fetches the command manager that startScan, stopScan and the
 * property setters and getters all use. EVL calls NotificationCallback, which only posts a
 * message; ScanHandler, running on the main looper of the context given to open(), then drains
 * results or events and fires the DecodeCallback. A delayed TIMEOUT message scheduled by startScan
 * reports a read with result code 0 unless a result or stopScan removes it first. The idle flag
 * keeps scans from overlapping, and close() destroys the session and frees the scan LED.
 */
package com.rscja.team.qcom.decoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.datalogic.iptech.evl.EvlManager;
import com.datalogic.iptech.evl.IEvlObserver;
import com.datalogic.iptech.evl.command.EvlCommandManager;
import com.datalogic.iptech.evl.command.EvlProperty;
import com.datalogic.iptech.evl.event.EvlEventManager;
import com.datalogic.iptech.evl.event.EvlEventRegistrationParams;
import com.datalogic.iptech.evl.result.EvlResult;
import com.datalogic.iptech.evl.result.EvlResultManager;
import com.datalogic.iptech.evl.result.EvlResultRegistrationParams;
import com.datalogic.iptech.evl.utils.EVLException;
import com.mobydata.NativeLib;
import com.rscja.barcode.BarcodeDecoder;
import com.rscja.deviceapi.entity.BarcodeEntity;
import com.rscja.scanner.led.ScanLed;
import com.rscja.scanner.led.ScanLedManage;
import com.rscja.team.qcom.DeviceConfiguration_qcom;
import com.rscja.team.qcom.utility.LogUtility_qcom;
import com.rscja.utility.FileUtility;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 基于 EVL 的条码解码器
 */
public class MobyDataDecoder extends BarcodeDecoder implements IEvlObserver {

    static String TAG = "MobyDataDecoder";

    static {
        if (DeviceConfiguration_qcom.isLoadLibrary) {
            LogUtility_qcom.myLogInfo(TAG, "System.loadLibrary(hwtoevl) being");
            System.loadLibrary("hwtoevl");
            LogUtility_qcom.myLogInfo(TAG, "System.loadLibrary(hwtoevl) end");
        } else {
            LogUtility_qcom.myLogInfo(TAG, "不加载so");
        }
        // sInstance has no initializer of its own, so the value assigned here is kept even though
        // its declaration comes later in the class. Constructing it runs the instance field
        // initializers, including EvlManager.getEvlInstance() and new NativeLib(), as soon as the
        // class is loaded, whether or not the native library was loaded above.
        sInstance = new MobyDataDecoder();
    }

    /**
     * Most recent event code read by the event branch of ScanHandler, except code 14 which never
     * replaces it; startScan resets it to -1 before every PhaseOn.
     */
    private int lastEvent = -1;

    /**
     * Private, so the only instance is the one built by the static initializer and returned by
     * getInstance().
     */
    private MobyDataDecoder() {
    }
    /**
     * Used only by setLowLevelResources, which does not depend on the EVL session.
     */
    NativeLib nativeLib = new NativeLib();

    /**
     * Written by startScan; the TIMEOUT and DECODE_COMPLETE branches subtract it from the current
     * time to fill the decode time in milliseconds.
     */
    private long decodeStartTime = System.currentTimeMillis();


    private static MobyDataDecoder sInstance;

    /**
     * 解码超时时间（毫秒）
     */
    private int timeoutMillis = 10000;

    /**
     * 结果管理器
     */
    private EvlResultManager resultManager = null;

    /**
     * 命令管理器
     */
    private EvlCommandManager commandManager = null;

    /**
     * Its ID is compared in NotificationCallback to route event notifications; open() creates a
     * new one on every successful open.
     */
    private EvlEventManager eventManager = null;

    /**
     * Obtained once, at construction; open() and close() call EVLCreate and EVLDestroy on this
     * same object, so it is reused across open and close cycles.
     */
    private EvlManager evlManager = EvlManager.getEvlInstance();

    /**
     * 解码回调
     */
    private DecodeCallback decodeCallback = null;

    /**
     * Created on the first open that gets past EVLCreate and kept across close(), so every later
     * open reuses it; while it is null, notifications and timeouts are silently dropped.
     */
    private ScanHandler scanHandler = null;

    /**
     * Message codes for ScanHandler; event notifications use the literal 1, which differs from
     * both.
     */
    private static final int DECODE_COMPLETE = 0x0FF0;
    private static final int TIMEOUT = 0x0FF1;

    /**
     * True when no scan is running. startScan sets it false before PhaseOn and restores it if
     * PhaseOn fails; stopScan and close set it back to true. The TIMEOUT and DECODE_COMPLETE
     * branches leave it alone, so after a read or timeout a new startScan is refused until
     * stopScan or close runs.
     */
    private AtomicBoolean idle = new AtomicBoolean(true);

    /**
     * Bounded at 1024 entries and cleared at the start of every open(), before the null-context
     * and already-open checks.
     */
    protected LinkedBlockingQueue<BarcodeEntity> barcodeQueue = new LinkedBlockingQueue<>(1024);

    Context context = null;

    /**
     * Fetched from ScanLedManage on the first open, initialised on every successful open, blinked
     * once per delivered barcode and freed by close().
     */
    ScanLed scanLed = null;

    /**
     * 返回此类的单例对象
     */
    static MobyDataDecoder getInstance() {
        return sInstance;
    }


    /**
     * Called by EVL through IEvlObserver. It only posts a message, so result and event processing
     * happen on the handler's looper. The ID picks the route: the result manager's ID means
     * decoded results are waiting, the event manager's ID means events are pending, and any other
     * ID is only logged.
     */
    public void NotificationCallback(long id) {
        if (id == resultManager.GetID()) {
            sendDecodeCompleteMessage();
        } else if (id == eventManager.GetID()) {
            sendEventMessage();
        } else {
            LogUtility_qcom.myLogErr(TAG, "Arrived unmanaged event");
        }
    }

    /**
     * Destroys the EVL session and then, even if EVLDestroy threw, marks the decoder idle and
     * closed and frees the LED. The managers and handler stay referenced; the next successful
     * open() replaces the managers. startScan and stopScan call this from inside their own
     * synchronized bodies, which Java's reentrant monitors allow.
     */
    @Override
    public synchronized void close() {
        LogUtility_qcom.myLogInfo(TAG, "close()");
        try {
            if (evlManager != null) {
                int nRet = evlManager.EVLDestroy();
                LogUtility_qcom.myLogInfo(TAG, "close nRet= " + nRet);
            }
        } catch (EVLException e) {
            LogUtility_qcom.myLogErr(TAG, "close EVLException: " + e.toString());
        }
        idle.set(true);
        setOpen(false);
        if (scanLed != null) {
            scanLed.free();
        }
    }

    /**
     * Returns false for a null context and true without reinitialising when already open; the
     * queue is cleared and the stored context replaced before either check. EVLCreate must return
     * 1 before any manager is created. The handler is built before the managers are registered, so
     * a notification arriving during registration is posted rather than dropped. setOpen(true) is
     * reached only after every step has succeeded.
     */
    @Override
    public synchronized boolean open(Context _context) {
        barcodeQueue.clear();
        this.context = _context;

        if (this.context == null) {
            return false;
        }

        if (isOpen()) {
            LogUtility_qcom.myLogInfo(TAG, "open() 扫描头已经打开!");
            return true;
        }

        try {
            int nRet = evlManager.EVLCreate(this);
            // Any value other than 1 aborts open() here without calling EVLDestroy.
            if (nRet != 1) {
                LogUtility_qcom.myLogErr(TAG, "EVLCreate returned: " + nRet);
                return false;
            }


            // Create the scanner handler.
            if (scanHandler == null) {
                LogUtility_qcom.myLogInfo(TAG," mHandler = new ScanHandler())");
                // Bound to the application's main looper, so handleMessage, and with it every
                // DecodeCallback call from this class, runs on the main thread.
                scanHandler = new ScanHandler(_context.getMainLooper());
            }

            // Create the result manager.
            EvlResultRegistrationParams resultParams = new EvlResultRegistrationParams();

            // Default registration parameters; only its ID is used for routing, and results are
            // later pulled from it with GetResult.
            resultManager = evlManager.CreateResultManager(resultParams);
            LogUtility_qcom.myLogInfo(TAG, "ResultManager id is: " + resultManager.GetID());

            // Create the event manager.


            EvlEventRegistrationParams eventParams = new EvlEventRegistrationParams();

            eventParams.eventType = 224;

            eventManager = evlManager.CreateEventManager(eventParams);
            LogUtility_qcom.myLogInfo(TAG, "EventManager id is " + eventManager.GetID());

            commandManager = evlManager.GetCommandManager();


            // Properties 152 and 17011 are read only to be logged; their return codes are not
            // checked, so a failed read does not make open() fail.
            EvlProperty evlProperty = new EvlProperty(152);
            commandManager.GetProperty(evlProperty);
            LogUtility_qcom.myLogInfo(TAG, "EVL Version: " + evlProperty.toString());


            // Get the Decoder Lib version.

            EvlProperty DecLibVersion = new EvlProperty(17011);
            commandManager.GetProperty(DecLibVersion);
            LogUtility_qcom.myLogInfo(TAG, "Dec lib Version: " + DecLibVersion.toString());

            // 初始化扫描指示灯
            if (scanLed == null) {
                scanLed = ScanLedManage.getInstance().getScanLed();
            }

            // The LED is initialised on every successful open, not only when first fetched,
            // matching close(), which frees it every time.
            if (scanLed != null) {
                scanLed.init(_context);
            }

            setOpen(true);
            LogUtility_qcom.myLogInfo(TAG, "open() 成功!");
            return true;

        } catch (EVLException ex) {
            // After an EVL failure the session is destroyed and any error from that destroy is
            // ignored; a non-EVL exception skips the destroy. Both paths fall through to return
            // false with the decoder still marked closed.
            LogUtility_qcom.myLogErr(TAG, "open EVL exception: " + ex.toString());
            try {
                evlManager.EVLDestroy();
            } catch (EVLException ex1) {
                ;
            }
        } catch (Exception e) {
            LogUtility_qcom.myLogErr(TAG, "open Exception: " + e.toString());
        }
        LogUtility_qcom.myLogErr(TAG, "open() 失败!");
        return false;
    }

    @Override
    public void setDecodeCallback(DecodeCallback decodeCallback) {
        // The handler reads this field when each message is handled, so a new callback takes
        // effect from the next timeout or result; with null, results are only logged and the LED
        // does not blink.
        this.decodeCallback = decodeCallback;
    }

    @Override
    public void setTimeOut(int seconds) {
        // Converts seconds to milliseconds for the delayed TIMEOUT message, e.g. 5 becomes 5000;
        // the value applies from the next startScan. Inputs above 2147483 overflow int.
        this.timeoutMillis = seconds * 1000;
    }

    /**
     * Succeeds only when open, idle and PhaseOn returns 1, and only then schedules the TIMEOUT
     * message timeoutMillis ahead. A call while a scan is running returns false without touching
     * the engine. An EVL exception closes the whole decoder, so open() must be called again before
     * scanning.
     */
    @Override
    public synchronized boolean startScan() {
        try {
            if (commandManager != null) {
                if (!isOpen()) {
                    LogUtility_qcom.myLogInfo(TAG, "startScan()   isOpen==false");
                    return false;
                }

                if (idle.get()) {
                    idle.set(false);

                    // Taken before PhaseOn, so reported decode times include the time PhaseOn
                    // itself takes.
                    decodeStartTime = System.currentTimeMillis();
                    LogUtility_qcom.myLogDebug(TAG, "scanner.doStart()  decodeStartTime=" + decodeStartTime);

                    lastEvent = -1;
                    int nRet;
                    LogUtility_qcom.myLogInfo(TAG, "startScan()  PhaseOn begin ");
                    nRet = commandManager.PhaseOn();
                    LogUtility_qcom.myLogDebug(TAG, "startScan() PhaseOn end nRet: " + nRet);

                    if (nRet == 1) {
                        scheduleTimeout();
                        return true;
                    } else {
                        LogUtility_qcom.myLogDebug(TAG, "idata startScan() fail");
                        // Restoring idle lets the next startScan try again instead of being
                        // refused as still scanning.
                        idle.set(true);
                    }
                } else {
                    LogUtility_qcom.myLogDebug(TAG, "还在扫描中,startScan不执行!");
                }

            } else {
                LogUtility_qcom.myLogErr(TAG, "commandManager==null");
            }
        } catch (EVLException ex) {
            LogUtility_qcom.myLogErr(TAG, "startScan() EVLException: " + ex.toString());
            idle.set(true);
            close();
        }

        return false;
    }


    /**
     * The pending TIMEOUT is removed before PhaseOff, so no timeout entity is delivered after the
     * caller stops. PhaseOff is sent only while a scan is running and its return value is only
     * logged. idle ends true on every path except the early return when the decoder is closed.
     */
    @Override
    public synchronized void stopScan() {
        try {
            if (!isOpen()) {
                LogUtility_qcom.myLogDebug(TAG, "stopScan()   isOpen==false");
                return;
            }

            if (commandManager != null) {
                cancelTimeout();
                if (!idle.get()) {
                    LogUtility_qcom.myLogDebug(TAG, "stopScan() PhaseOff  begin ");
                    int nRet = commandManager.PhaseOff();
                    LogUtility_qcom.myLogDebug(TAG, "stopScan() PhaseOff nRet: " + nRet);
                } else {
                    LogUtility_qcom.myLogDebug(TAG, "没有扫描所以stopScan()不执行");
                }
            } else {
                LogUtility_qcom.myLogErr(TAG, "commandManager==null");
            }
        } catch (EVLException ex) {
            LogUtility_qcom.myLogErr(TAG, "stopScan EVLException: " + ex.toString());
            close();
        }
        idle.set(true);
    }




    /**
     * Posts code 1, which ScanHandler treats as events pending; it is lost if the handler was
     * never created.
     */
    private void sendEventMessage() {
        if (scanHandler != null) {
            scanHandler.sendEmptyMessage(1);
        }
    }

    private void sendDecodeCompleteMessage() {
        if (scanHandler != null) {
            scanHandler.sendEmptyMessage(DECODE_COMPLETE);
        }
    }

    /**
     * The delay is timeoutMillis at the moment of scheduling, e.g. the default 10000 delivers
     * TIMEOUT ten seconds after PhaseOn succeeded.
     */
    private void scheduleTimeout() {
        if (scanHandler != null) {
            scanHandler.sendEmptyMessageDelayed(TIMEOUT, timeoutMillis);
        }
    }

    /**
     * Removes every pending TIMEOUT message on this handler, not just the latest one.
     */
    private void cancelTimeout() {
        if (scanHandler != null) {
            scanHandler.removeMessages(TIMEOUT);
        }
    }


    /**
     * Inner, non-static class, so it reads and writes the decoder's fields directly; all three
     * message kinds are handled one at a time on the same looper.
     */
    class ScanHandler extends Handler {
        public ScanHandler(Looper looper) {
            super(looper);
        }

        // 处理超时、解码完成和事件消息
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case TIMEOUT:

                    long nowTime = System.currentTimeMillis();

                    // Elapsed time since startScan, e.g. a scan started at 1000 ms whose timeout
                    // fires at 11000 ms reports 10000. The entity carries result code 0, against 1
                    // for decoded barcodes. The engine is not sent PhaseOff here and idle stays
                    // false.
                    int decodeTimeout = (int) (nowTime - decodeStartTime);

                    LogUtility_qcom.myLogDebug(TAG, "handleMessage timeout ");
                    if (decodeCallback != null) {
                        BarcodeEntity entity = new BarcodeEntity(0, (int) decodeTimeout);
                        decodeCallback.onDecodeComplete(entity);
                    } else {
                        LogUtility_qcom.myLogDebug(TAG, "scanCallbackListener == null");
                    }

                    break;

                case DECODE_COMPLETE:
                    LogUtility_qcom.myLogDebug(TAG, "handleMessage DECODE_COMPLETE ");
                    // Removing the timeout first means a scan that produced results cannot also be
                    // reported as a timeout.
                    cancelTimeout();


                    EvlResult resultInfo = null;
                    String result = null;
                    try {
                        // GetResult is called until it returns null, so every result waiting since
                        // the notification is delivered, each in its own callback. An EVLException
                        // ends the loop, and the remaining results are not delivered.
                        resultInfo = resultManager.GetResult();
                        while (resultInfo != null) {

                            // Only the first stringLength elements of stringValue form the text,
                            // while the entity's byte data is given the whole stringValue array.
                            result = new String(resultInfo.stringValue, 0, resultInfo.stringLength);

                            LogUtility_qcom.myLogDebug(TAG, "handleMessage DECODE_COMPLETE barcode=" + result);

                            if (decodeCallback != null) {
                                long nowTime2 = System.currentTimeMillis();
                                // Each result in the same batch gets its own elapsed time measured
                                // from the same start of scan.
                                int decodeTimeout2 = (int) (nowTime2 - decodeStartTime);

                                if (scanLed != null) {
                                    scanLed.blink();
                                }
                                BarcodeEntity barcodeEntity = new BarcodeEntity();
                                barcodeEntity.setBarcodeBytesData(resultInfo.stringValue);
                                barcodeEntity.setBarcodeData(result);
                                barcodeEntity.setDecodeTime(decodeTimeout2);
                                barcodeEntity.setResultCode(1);
                                // The symbology is stored exactly as EVL delivers it;
                                // getSymbologyName can turn such codes into names.
                                barcodeEntity.setBarcodeSymbology(resultInfo.symbology);

                                decodeCallback.onDecodeComplete(barcodeEntity);
                            } else {
                                LogUtility_qcom.myLogDebug(TAG, "scanCallbackListener == null");
                            }
                            resultInfo = resultManager.GetResult();
                        }
                    } catch (EVLException ex) {
                        ex.printStackTrace();
                    }
                    break;


                // Drains all pending events, stopping when GetEvent returns 0. Code 14 gets its
                // own log line and does not change lastEvent; every other code becomes lastEvent.
                // No callback is invoked for events, and an EVLException ends the drain with only
                // a log line.
                case 1:
                    try {
                        // Event received.
                        int error = 0;

                        // Loop through all the pending events for our manager.
                        for (error = eventManager.GetEvent(); error != 0; error = eventManager.GetEvent()) {
                            LogUtility_qcom.myLogDebug(TAG, "handleMessage ==>evEventManager Event received: " + error);
                            if (error == 14) {

                                LogUtility_qcom.myLogDebug(TAG, "handleMessage ==>evEventManager Hardware failure");

                            } else {
                                LogUtility_qcom.myLogDebug(TAG, "handleMessage ==>evEventManager lastEvent=" + lastEvent);
                                if (error == 18) {
                                    int previousEvent = lastEvent;
                                }
                                lastEvent = error;
                            }
                        }
                    } catch (EVLException ex) {
                        LogUtility_qcom.myLogErr(TAG, "handleMessage ==>evEventManager   EVLException  ex=" + ex.toString());
                    }

                    break;

                default:
                    break;

            }
        }

    }



    /**
     * Passes the context and both paths to the native library and returns true only when it
     * reports 1. It does not check whether the decoder is open.
     */
    public boolean setLowLevelResources(Context _context, String path1,String path2){
      int nRet=  nativeLib.SetLowLevelResourcesToEVL(_context,path1,path2);
        LogUtility_qcom.myLogInfo(TAG,"SetLowLevelResourcesToEVL path1="+path1+"  ,path2="+path2+"  nRet="+nRet);
      if(nRet==1){
          return true;
      }

      return false;
    }

    public boolean setLightLevel(int lightLevel) {
        String result = lightLevel + "";
        // Writes the level as decimal text, e.g. 3 becomes "3"; the result is whatever
        // FileUtility.WriteFile returns, and the EVL session is not involved.
        File aFile = new File("sys/devices/platform/scancontrol/lightlevel");
        return FileUtility.WriteFile(aFile, result, false);
    }



    /**
     * Maps symbology codes to fixed names. Codes not listed give "UNKNOWN", while 9978 gives an
     * empty string, so an empty result and "UNKNOWN" are different cases for callers.
     */
    public String getSymbologyName(int barcodeType) {
        switch (barcodeType) {
            case 9910:
                return "CODABAR";
            case 9904:
                return "CODE128";
            case 9906:
                return "CODE39";
            case 9908:
                return "CODE93";
            case 9900:
                return "DATAMATRIX";
            case 9914:
                return "EAN";
            case 9912:
                return "I25";
            case 9896:
                return "ISBT";
            case 9942:
                return "MICROPDF";
            case 9902:
                return "PDF";
            case 9918:
                return "POSTAL_AUSTRALIAN";
            case 9916:
                return "POSTAL_CANADIAN";
            case 9950:
                return "POSTAL_INTELLIGENT_MAIL";
            case 9920:
                return "POSTAL_JAPANESE";
            case 9928:
                return "POSTAL_KIX";
            case 9922:
                return "POSTAL_PLANET";
            case 9924:
                return "POSTAL_POSTNET";
            case 9926:
                return "POSTAL_RM4SCC";
            case 9956:
                return "POSTAL_PORTUGAL";
            case 9952:
                return "POSTAL_SWEDISH";
            case 9930:
                return "QR";
            case 9932:
                return "RSS_14";
            case 9934:
                return "RSS_14_STACKED";
            case 9938:
                return "RSS_EXPANDED";
            case 9940:
                return "RSS_EXPANDED_STACKED";
            case 9936:
                return "RSS_LIMITED";
            case 9898:
                return "UCC_COMPOSITE";
            case 9970:
                return "CODE11";
            case 9968:
                return "DATALOGIC25";
            case 9964:
                return "25MATRIX";
            case 9962:
                return "25STD";
            case 9972:
                return "CODE4";
            case 9974:
                return "CODE5";
            case 9966:
                return "25IND";
            case 9960:
                return "MSI";
            case 9700:
                return "DIGIMARC_GENERIC_PAYLOAD_DATA";
            case 9702:
                return "USER_SCRIPT_CUSTOM_PAYLOAD";
            case 9948:
                return "AZTEC";
            case 9976:
                return "PLESSEY";
            case 9946:
                return "PHARMACODE";
            case 9982:
                return "OCR";
            case 9944:
                return "MAXICODE";
            case 9954:
                return "CHINA_SENSIBLE";
            case 9994:
                return "DOTCODE";
            case 9988:
                return "TELEPEN";
            case 9990:
                return "CODE128_TASSIMO";
            case 9980:
                return "TRIOPTIC";
            case 9983:
                return "CODABLOCK_F";
            case 9978:
                return "";
            default:
                return "UNKNOWN";
        }
    }


    /**
     * 设置拾取模式
     *
     * @param enable false代表OFF; true代表ON
     */
    public boolean setPickList(boolean enable) {
        // Property 19010 is written as 1 for true and 0 for false inside an OpenConfig and
        // CloseConfig pair; only the SetProperty return code decides the result, and false also
        // covers a null commandManager or an EVLException.
        boolean retVal = false;
        LogUtility_qcom.myLogDebug(TAG, "setPickListConfig() enable=" + enable);

        try {

            if (commandManager != null) {
                //Open the ConfigHandle
                commandManager.OpenConfig();

                int nRet;
                int nValue = 0;
                if (enable) {
                    nValue = 1;
                }
                EvlProperty evlProperty = new EvlProperty(19010, nValue);

                nRet = commandManager.SetProperty(evlProperty);

                //Close the ConfigHandle
                commandManager.CloseConfig();

                if (nRet == 1) {
                    retVal = true;
                }
            } else {
                LogUtility_qcom.myLogErr(TAG, "commandManager==null");
            }
        } catch (EVLException ex) {
            LogUtility_qcom.myLogErr(TAG, "SetPickListConfig EVLException: " + ex.toString());
        }
        return retVal;
    }



    /**
     * 配置属性
     */
    public boolean setProperty(EvlProperty property) {
        // Same OpenConfig, SetProperty and CloseConfig sequence as setPickList, but with a
        // property built by the caller; true only when SetProperty returns 1.
        boolean retVal = false;
        LogUtility_qcom.myLogDebug(TAG, "setBarcodeConfig() Props=" + property);
        try {

            if (commandManager != null) {
                //Open the ConfigHandle
                commandManager.OpenConfig();

                int nRet = commandManager.SetProperty(property);

                //Close the ConfigHandle
                commandManager.CloseConfig();


                if (1 == nRet) {
                    retVal = true;
                }
            } else {
                LogUtility_qcom.myLogErr(TAG, "commandManager==null");
            }
        } catch (EVLException ex) {
            LogUtility_qcom.myLogErr(TAG, "setConfig EVLException: " + ex.toString());
        }

        return retVal;
    }


    /**
     * 配置属性
     */
    public boolean setProperties(EvlProperty[] properties) {
        // Batch form of setProperty: the whole array goes in one SetProperties call, and its
        // single return code decides the result for all entries.
        boolean retVal = false;
        LogUtility_qcom.myLogDebug(TAG, "setBarcodeConfig() Props=" + properties);
        try {

            if (commandManager != null) {
                //Open the ConfigHandle
                commandManager.OpenConfig();

                int nRet = commandManager.SetProperties(properties);

                //Close the ConfigHandle
                commandManager.CloseConfig();

                if (1 == nRet) {
                    retVal = true;
                }
            } else {
                LogUtility_qcom.myLogErr(TAG, "commandManager==null");
            }
        } catch (EVLException ex) {
            LogUtility_qcom.myLogErr(TAG, "setConfig EVLException: " + ex.toString());
        }

        return retVal;
    }


    /**
     * 获取属性
     */
    public boolean getProperty(EvlProperty evlProperty) {
        // Unlike the setters it does not open a config session; the caller reads the value from
        // evlProperty afterwards, as open() does with the version properties.
        LogUtility_qcom.myLogDebug(TAG, "getBarcodeConfig()");
        boolean retVal = false;

        try {

            if (commandManager != null) {

                int nRet = commandManager.GetProperty(evlProperty);

                if (1 == nRet) {
                    retVal = true;
                }
            } else {
                LogUtility_qcom.myLogErr(TAG, "commandManager==null");
            }
        } catch (EVLException ex) {
            LogUtility_qcom.myLogErr(TAG, "setConfig EVLException: " + ex.toString());
        }

        return retVal;
    }


    /**
     * 获取属性
     */
    public boolean getProperties(EvlProperty[] evlPropertys) {
        // Batch read in one GetProperties call, with a single return code for the whole array.
        LogUtility_qcom.myLogDebug(TAG, "getBarcodeConfig()");
        boolean retVal = false;

        try {

            if (commandManager != null) {

                int nRet = commandManager.GetProperties(evlPropertys);

                if (1 == nRet) {
                    retVal = true;
                }
            } else {
                LogUtility_qcom.myLogErr(TAG, "commandManager==null");
            }
        } catch (EVLException ex) {
            LogUtility_qcom.myLogErr(TAG, "getBarcodeConfig EVLException: " + ex.toString());
        }

        return retVal;
    }

    /**
     * 设置打光
     *
     * @param b true代表开启； false代表关闭
     */
    public boolean setIllumination3(boolean b) {
        // Property 7014 is written as 1 for true and 0 for false, using the same config sequence
        // and return rules as setPickList.
        boolean retVal = false;
        LogUtility_qcom.myLogDebug(TAG, "setIllumination() enable=" + b);
        try {

            if (commandManager != null) {
                //Open the ConfigHandle
                commandManager.OpenConfig();

                int nRet;
                int nValue = 0;
                if (b) {
                    nValue = 1;
                }
                EvlProperty evlProperty = new EvlProperty(7014, nValue);

                nRet = commandManager.SetProperty(evlProperty);

                //Close the ConfigHandle
                commandManager.CloseConfig();

                if (nRet == 1) {
                    retVal = true;
                }
            } else {
                LogUtility_qcom.myLogErr(TAG, "commandManager==null");
            }
        } catch (EVLException ex) {
            LogUtility_qcom.myLogErr(TAG, "setIllumination EVLException: " + ex.toString());
        }

        return retVal;
    }


    /**
     * AimStart or AimStop is sent directly, without opening a config session. The result is true
     * only when that call returns 1, and false when commandManager is null or the call throws.
     */
    public boolean setAim(boolean enable) {

        LogUtility_qcom.myLogDebug(TAG, "setAIM() enable=" + enable);

        int nRet;
        try {
            if (commandManager != null) {
                if (enable) {
                    nRet = commandManager.AimStart();
                } else {
                    nRet = commandManager.AimStop();
                }
                if (nRet == 1) {
                    return true;
                } else {
                    return false;
                }

            } else {
                LogUtility_qcom.myLogErr(TAG, "commandManager==null");
            }
        } catch (EVLException ex) {
            LogUtility_qcom.myLogErr(TAG, "Catched exception " + ex.getMessage());
        }
        return false;

    }
}
