/*
 * Drives an EVL barcode engine and turns its results into BarcodeEntity callbacks. open() creates
 * the EVL instance with this object as observer, then a result manager, an event manager and the
 * command manager. startScan() issues PhaseOn and arms a timeout message. EVL then calls
 * NotificationCallback, which posts messages to a Handler on the main looper; the handler drains
 * decoded results, or reports a timeout, through the shared DecodeCallback. stopScan() cancels the
 * timeout and issues PhaseOff, and close() destroys EVL. The scanIdle flag, decodeStartTime and
 * the handler are shared across these paths, and open() must succeed before scanning or
 * configuring.
 */
package com.rscja.team.mtk.barcode.coasia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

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
import com.rscja.team.mtk.DeviceConfiguration_mtk;
import com.rscja.team.mtk.utility.LogUtility_mtk;
import com.rscja.utility.FileUtility;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.rscja.team.mtk.utility.LogUtility_mtk.myLogDebug;
import static com.rscja.team.mtk.utility.LogUtility_mtk.myLogErr;
import static com.rscja.team.mtk.utility.LogUtility_mtk.myLogInfo;

/**
 * MobyData 解码
 */
public class MobyDataDecoder extends BarcodeDecoder implements IEvlObserver  {

	/**
	 * Tag passed to every log call in this class, including the static initializer.
	 */
	private static String logTag = "MobyDataDecoder";
	/**
	 * Single instance, built in the static block after the optional native load and returned by
	 * getInstance().
	 */
	private static MobyDataDecoder instance;

	static {
		// Loads the native library only when the device configuration flag asks for it. The
		// singleton is created on both branches, so getInstance() has a value once the class is
		// initialized.
		if(DeviceConfiguration_mtk.isLoadLibrary){
			LogUtility_mtk.myLogInfo(logTag,"System.loadLibrary(hwtoevl) being");
			System.loadLibrary("hwtoevl");
			LogUtility_mtk.myLogInfo(logTag,"System.loadLibrary(hwtoevl) end");
		}else{
			LogUtility_mtk.myLogInfo(logTag,"不加载so");
		}
		instance = new MobyDataDecoder();
	}
	/**
	 * Code of the most recent event other than 14 seen by the handler. startScan() resets it to
	 * -1.
	 */
	private int lastEvent=-1;
	private NativeLib nativeLib = new NativeLib();
	/**
	 * Start of the current scan. startScan() resets it, and decode time is now minus this; a scan
	 * started at 1000 ms that yields a result at 1350 ms reports 350.
	 */
	private long decodeStartTime=System.currentTimeMillis();
	/**
	 * Delay before the timeout message fires. It defaults to 10 s, and setTimeOut(3) makes it 3000
	 * ms.
	 */
	private int timeoutMs = 10 * 1000;
	private EvlResultManager resultManager = null;
	private EvlCommandManager commandManager = null;
	/**
	 * The result, command and event managers stay null until open() creates them, and every
	 * command method checks commandManager for null first.
	 */
	private EvlEventManager eventManager = null;//用于处理硬件失败的事件
	private EvlManager evlManager=EvlManager.getEvlInstance();
	private DecodeCallback decodeCallback=null;
	private ScanHandler handler=null;
	/**
	 * True while no scan is running. startScan() clears it, while stopScan(), close() and a failed
	 * PhaseOn set it back. A decode result or a timeout does not reset it, so a new startScan() is
	 * refused until stopScan() or close() runs.
	 */
	private AtomicBoolean scanIdle = new AtomicBoolean(true);
	protected LinkedBlockingQueue<BarcodeEntity> barcodeQueue = new LinkedBlockingQueue<BarcodeEntity>(1024);
	private Context context = null;
	private ScanLed scanLed = null;	
	private MobyDataDecoder() {
	}
	
	/**
	 * Runs on the main looper of the context passed to open(), so decode callbacks are delivered
	 * on that thread. The message codes match those posted by the send and schedule helpers below.
	 */
	class ScanHandler extends Handler{
	    public ScanHandler(Looper looper){
	        super(looper);
	    }

	    @Override
	    public void handleMessage(Message msg) {
            int nRet = 0;
			switch (msg.what)
            {
                // Cancels the pending timeout first, so a late timeout cannot follow a result. It
                // then reads results until GetResult() returns null, which lets one notification
                // deliver several barcodes.
                case 4080: // 解码完成
                    myLogDebug(logTag,"handleMessage DECODE_COMPLETE ");
                    cancelTimeout();
                    try
                    {
                    	EvlResult evResult = resultManager.GetResult();
                    	while (evResult != null)
                    	{
                            // 条码数据通过如下方式获得
                            String barcode = new String(evResult.stringValue, 0, evResult.stringLength);
                            myLogDebug(logTag,"handleMessage DECODE_COMPLETE barcode=" + barcode );
                            //回调解码结果
                            if(decodeCallback != null ){
                                int usingTime = (int)(System.currentTimeMillis() - decodeStartTime);// 解码用时
                                if(scanLed!=null){
                                	scanLed.blink();//闪灯
                                }
                                BarcodeEntity entity=new BarcodeEntity();
                                entity.setBarcodeBytesData(evResult.stringValue);//条码原始数据
                                entity.setBarcodeData(barcode);//条码数据
                                entity.setDecodeTime(usingTime);//解码用时
                                // A result code of 1 marks a successful decode, and the timeout
                                // branch builds its entity with code 0.
                                entity.setResultCode(1);
                                entity.setBarcodeSymbology(evResult.symbology);
                                decodeCallback.onDecodeComplete(entity);
                            } else {
                            	myLogDebug(logTag,"scanCallbackListener == null");
                            }
                            // Fetches the next queued result. A null result ends the loop.
                            evResult = resultManager.GetResult();
                    		
                        }
                        
                    }
                    catch (EVLException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                // Arrives only if scheduleTimeout() ran and neither a decode nor stopScan()
                // cancelled it. It reports code 0 with the elapsed time, for example 10000 ms
                // after a default-length wait.
                case 4081: // 解码超时
                	myLogDebug(logTag,"handleMessage timeout ");
                    if(decodeCallback != null ){
                        int usingTime = (int)(System.currentTimeMillis() - decodeStartTime);// 解码用时
                        BarcodeEntity entity=new BarcodeEntity(0, usingTime);//解码超时
                        decodeCallback.onDecodeComplete(entity);
                    } else {
                    	myLogDebug(logTag,"scanCallbackListener == null");
                    }
                    break;
                // Drains the event manager until GetEvent() returns 0, logging each event code.
                case 1: // 事件通知
                    {
                        try
                        {
                            //获取事件类型
                            nRet = eventManager.GetEvent();
                        	while(nRet != 0)
                        	{
                                myLogDebug(logTag,"handleMessage ==>evEventManager Event received: " + nRet);

                                switch (nRet)
                                {
                                    // Per the code's own comment, event 14 is a hardware failure.
                                    // It is only logged and does not update lastEvent.
                                    case 14: // 硬件故障
                                    	myLogDebug(logTag,"handleMessage ==>evEventManager Hardware failure");

                                        break;
                                    default:
                                       	myLogDebug(logTag,"handleMessage ==>evEventManager lastEvent=" +lastEvent );
                                       	if( nRet==18 ){
                                       		 if(lastEvent  == 18){
                                       		 }
                                          }
                                           // Every event other than 14 is recorded, so lastEvent
                                           // holds the last one of the drained batch.
                                           lastEvent = nRet;
                                            break;
                                }
                                //获取下一个事件
                                nRet = eventManager.GetEvent();
                            }                            
                        }
                        catch (EVLException ex)
                        {
                        	myLogErr(logTag,"handleMessage ==>evEventManager   EVLException  ex="+ex.toString());
                        }
                    }
                    break;
				default:
					break;
            }
	    }
	}

	   	
	/**
	 * Routes EVL notifications by comparing the type with each manager's ID. It dereferences
	 * resultManager and eventManager, so it relies on open() having created both. Other types are
	 * only logged.
	 */
	@Override
	public void NotificationCallback(long notificationType) {
		if(notificationType== resultManager.GetID()){//解码完成
			sendDecodeCompleteMessage();
		}else if(notificationType== eventManager.GetID()){
			sendEventMessage();
		}else{
			myLogErr(logTag,"Arrived unmanaged event");
		}
	}
	private void sendEventMessage(){
		// Reads the handler field once, so the null check and the send use the same reference. The
		// same pattern appears in the three helpers below.
		Handler h=handler;
		if(h!=null){
	         h.sendEmptyMessage(1);
		}
    }

	private void sendDecodeCompleteMessage(){
		Handler h=handler;
		if(h!=null){
	         h.sendEmptyMessage(4080);
		}
    }

	/**
	 * Removes any pending timeout message. This is called from both the decode-complete branch and
	 * stopScan().
	 */
	private void cancelTimeout(){
		Handler h=handler;
		if(h!=null){	    		
			h.removeMessages(4081);
		}
	}

	/**
	 * Posts the timeout message after timeoutMs. It is called only after a PhaseOn that returned
	 * 1.
	 */
	private void scheduleTimeout(){
		Handler h=handler;
		if(h!=null){	    		
		    h.sendEmptyMessageDelayed(4081,timeoutMs);
	    }
	}

	/**
	 * Destroys EVL and marks the decoder closed and idle, then frees the LED. The manager fields
	 * are not cleared, but startScan() and stopScan() still stop at their isOpen() check.
	 */
	@Override
	public synchronized void close() {
		myLogInfo(logTag,"close()" );
		try {
			if(evlManager!=null){
			  final int nRet=evlManager.EVLDestroy();
			  myLogInfo(logTag,"close nRet= " + nRet );
			}
		} catch (EVLException ex) {
			myLogErr(logTag,"close EVLException: " + ex.toString());
		}
		scanIdle.set(true);
		setOpen(false);
		if(scanLed!=null){
			scanLed.free();
		}
	}
	
	/**
	 * The queue is cleared even when open() goes on to fail or return early. A null context
	 * returns false, and an already open decoder returns true without reinitializing.
	 */
	@Override
	public synchronized boolean open(Context context) {
		barcodeQueue.clear();
		this.context = context;
		if (null == context) {
			return false;
		}
		if (isOpen()) {
			myLogInfo(logTag,"open() 扫描头已经打开!");
			return true;
		}
        try
        {
		   // Any return other than 1 fails immediately, before the handler or managers are set up.
		   int nRet = evlManager.EVLCreate(this);
           if (nRet != 1)
            {
                myLogErr(logTag,"EVLCreate returned: "+ nRet);
                return false;
            }
           // The handler is created once and kept across close/open cycles. It stays bound to the
           // main looper of the first context.
           if(handler==null){
        	    myLogInfo(logTag," mHandler = new ScanHandler())");
        	    handler=new ScanHandler(context.getMainLooper());
           }
		    resultManager = evlManager.CreateResultManager(new EvlResultRegistrationParams());
		    myLogInfo(logTag,"ResultManager id is: " + resultManager.GetID());
		    //创建 EvlEventRegistrationParams 对象，并设置用于定义事件类型的属性
		    EvlEventRegistrationParams ceEvlEventRegistrationParams = new EvlEventRegistrationParams();
		    // The event manager is registered for event type 224. Its ID is later matched in
		    // NotificationCallback.
		    ceEvlEventRegistrationParams.eventType = 224;
		    eventManager = evlManager.CreateEventManager(ceEvlEventRegistrationParams);
		    myLogInfo(logTag,"EventManager id is " + eventManager.GetID());
		    // 调用获取命令管理类的 GetCommandManager() 方法
		    commandManager = evlManager.GetCommandManager(); 
		    // 从命令管理器中获取 EVL 版本信息并打印日志
		    EvlProperty property = new EvlProperty(152);
		    commandManager.GetProperty(property);
		    myLogInfo(logTag,"EVL Version: " + property.toString());		    
		    // 从命令管理器中获取解码库版本信息并打印日志
		    property = new EvlProperty(17011);
		    commandManager.GetProperty(property);
		    myLogInfo(logTag,"Dec lib Version: " + property.toString());
		    
			// The LED is obtained once but initialized on every successful open, and close() frees
			// it again.
			if(scanLed==null){
				scanLed= ScanLedManage.getInstance().getScanLed();
			}
			if(scanLed!=null){
				scanLed.init(context);
			}
            setOpen(true);
            myLogInfo(logTag,"open() 成功!" );
            return true;
        }catch (EVLException ex) {
			// An EVL failure during setup destroys the partly created instance. Errors from the
			// nested destroy are ignored, and the method falls through to return false.
			myLogErr(logTag,"open EVL exception: " + ex.toString() );
			try {
				evlManager.EVLDestroy();
			} catch (EVLException e) {
			}	
        }catch (Exception ex) {
			myLogErr(logTag,"open Exception: " + ex.toString() );
        }
		myLogErr(logTag,"open() 失败!" );
		return false;
	}

	@Override
	public void setDecodeCallback(DecodeCallback decodecallback) {
		this.decodeCallback=decodecallback;
	}

	@Override
	public void setTimeOut(int seconds) {
		// Converts seconds to milliseconds. The new value applies from the next scheduleTimeout()
		// on.
		timeoutMs = seconds * 1000;//转换为毫秒
	}

	@Override
	public synchronized boolean startScan() {
		boolean ret=false;
		try {
			// The checks run in order: a command manager must exist, the decoder must be open, and
			// no scan may be running. Each failed check returns false without touching the engine.
			if(commandManager == null){
				myLogErr(logTag,"commandManager==null");
				return false;				
			}
			if(!isOpen()){
				myLogInfo(logTag,"startScan()   isOpen==false" );
				return false;
			}
			if (!scanIdle.get()) {
				myLogDebug(logTag,"还在扫描中,startScan不执行!");
				return false;
			}
			// The busy flag is set before PhaseOn and restored if PhaseOn fails, so only a
			// successful trigger leaves the decoder busy.
			scanIdle.set(false);
			decodeStartTime = System.currentTimeMillis();
			myLogDebug(logTag,"scanner.doStart()  decodeStartTime="+decodeStartTime);
			// Clears the event history for the new scan.
			lastEvent=-1;
	        myLogInfo(logTag,"startScan()  PhaseOn begin " );
			final int nRet = commandManager.PhaseOn();
			myLogDebug(logTag,"startScan() PhaseOn end nRet: " + nRet );
	        if(nRet==1){
	            ret=true;
	            scheduleTimeout();
	        }else{
				myLogDebug(logTag,"idata startScan() fail");
				scanIdle.set(true);
	            ret=false;
	        }
			
		} catch (EVLException ex) {
			myLogErr(logTag,"startScan() EVLException: " + ex.toString() );
			scanIdle.set(true);
			// An EVL exception during the trigger closes the whole decoder, so the caller must
			// call open() again.
			close();
		}
		return ret;
	}

	@Override
	public synchronized void stopScan() {
		try {
			if(!isOpen()){
				myLogDebug(logTag,"stopScan()   isOpen==false" );
				return;
			}
			if (null == commandManager) {
				myLogErr(logTag,"commandManager==null");
			} else {
				// The timeout is cancelled before PhaseOff, so a stopped scan never reports a
				// timeout. PhaseOff is sent only if a scan was running.
				cancelTimeout();
				if (!scanIdle.get()) {
					int nRet;
					myLogDebug(logTag,"stopScan() PhaseOff  begin " );
					nRet = commandManager.PhaseOff();
					myLogDebug(logTag,"stopScan() PhaseOff nRet: " + nRet );
				}else{
					myLogDebug(logTag,"没有扫描所以stopScan()不执行");
				}
			}
		} catch (EVLException ex) {
			myLogErr(logTag,"stopScan EVLException: " + ex.toString());
			Log.v("trace","------stop close");
			// An EVL exception here also closes the decoder.
			close();
		}	
		// Reached on every path, including the not-open return and the exception, so the decoder
		// always ends idle.
		scanIdle.set(true);
	}
	
	/**
	 * Package-private accessor for the singleton built in the static initializer.
	 */
	static MobyDataDecoder getInstance() {
		return instance;
	}

	/**
	 * Method Name disableScan<br>
	 * Function Desc 关闭扫描头<br>
	 * * @return boolean<br>
	 */
	public boolean disableScan(){
		if(!isOpen()){
			myLogInfo(logTag,"scanDisable()   isOpen()=false" );
			return false;
		}
		myLogInfo(logTag,"scanDisable() begin " );
		// Goes through the native library rather than EVL, and returns true only if the call
		// returns 1.
		int nRet=nativeLib.scanDisable();//disable scan
		myLogInfo(logTag,"scanDisable() end nRet: " + nRet );
		if( nRet==1 ){
			return true;
		}
		return false;
	}
	
	/**
	 * Method Name enableScan<br>
	 * Function Desc 打开扫描头<br>
	 * * @return boolean<br>
	 */
	public boolean enableScan(){
		if(!isOpen()){
			myLogInfo(logTag,"scanEnable()   isOpen()=false" );
			return false;
		}
		myLogInfo(logTag,"scanEnable() begin " );
		// This mirrors disableScan(), with success also signalled by a return of 1.
		int nRet=nativeLib.scanEnable();//enable scan
		myLogInfo(logTag,"scanEnable() end nRet: " + nRet );
		if( nRet==1 ){
			return true;
		}
		return false;
	}
	

	/**
	 * Writes the level as decimal text to the scan-control lightlevel file, for example level 3
	 * writes "3". It does not require the decoder to be open.
	 */
	public boolean setLightLevel(int level) {
		File scannerCurrent = new File("sys/devices/platform/scancontrol/lightlevel");
		boolean defibril = FileUtility.WriteFile(scannerCurrent, level + "", false);
		return defibril;
	}
	
	
	/**
	 * Starts or stops aiming through the command manager. It returns true only when the chosen
	 * call returns 1, and false when the manager is missing or throws.
	 */
	public boolean setAim(boolean enable) {
		myLogDebug(logTag,"setAIM() enable=" + enable);
		boolean result = false;

		try {
			if (null != commandManager) {
				if (enable) {
					final int nRet = commandManager.AimStart();
					if (nRet == 1) {
						result = true;
					}
				} else {
					final int nRet = commandManager.AimStop();
					if (nRet == 1) {
						result = true;
					}
				}
			} else {
				myLogErr(logTag,"commandManager==null");
			}
		} catch (final com.datalogic.iptech.evl.utils.EVLException caughtException) {
			myLogErr(logTag,"Catched exception " + caughtException.getMessage());			
		}	
		return result;
	}
	

	
	/**
	 * Opens a config session, sets property 19010 to 1 or 0, then closes the session. CloseConfig
	 * runs before the result is checked.
	 */
	public boolean setPickListConfig2(boolean enable){
		myLogDebug(logTag,"setPickListConfig() enable=" + enable);
		try {
			if (commandManager != null){
				commandManager.OpenConfig();
				EvlProperty evProp = new EvlProperty(19010,enable? 1 : 0);
				// 调用 SetProperty 函数设置指定参数
				int nRet = commandManager.SetProperty(evProp);
				commandManager.CloseConfig();
				if (1 == nRet){
					return true;
				}				
			}
			else{
				myLogErr(logTag,"commandManager==null");
			}			
		} catch (EVLException e) {
			myLogErr(logTag,"SetPickListConfig EVLException: " + e.toString());
		}
		return false;
	}
	
	/**
	 * Method Name 设置补照明<br>
	 * Function Desc <br>
	 * * @param enable<br>
	 * * @return<br>
	 */
	public boolean setIllumination2(boolean enable){
		myLogDebug(logTag,"setIllumination() enable=" + enable );
		try {	
			if (commandManager != null){
				commandManager.OpenConfig();
				EvlProperty evProp = new EvlProperty(7014,enable? 1 : 0);
				// 调用 SetProperty 函数设置指定参数
				int nRet = commandManager.SetProperty(evProp);
				commandManager.CloseConfig();
				if (1 == nRet){
					return true;
				}				
			}
			else{
				myLogErr(logTag,"commandManager==null");
			}			
		} catch (EVLException e) {
			myLogErr(logTag,"setIllumination EVLException: " + e.toString());
		}
		return false;
	}	
	/**
	 * Reads are sent without OpenConfig/CloseConfig, unlike the setters. On success the value is
	 * filled into the caller's prop object.
	 */
	public boolean getProperty(EvlProperty prop){
		myLogDebug(logTag,"getBarcodeConfig()" );
		try {
			if (commandManager != null){
				int nRet;				
				nRet = commandManager.GetProperty(prop);
				if (1 == nRet){
					return true;
				}				
			}
			else{
				myLogErr(logTag,"commandManager==null");
			}			
		} catch (EVLException e) {
			myLogErr(logTag,"setConfig EVLException: " + e.toString());
		}
		return false;		
	}
	
	/**
	 * Writes the whole array in a single config session and returns true only when SetProperties
	 * returns 1.
	 */
	public boolean setProperties(EvlProperty[] props){
		myLogDebug(logTag,"setBarcodeConfig() Props=" + props );
		try {	
			if (commandManager != null){
				commandManager.OpenConfig();
				int nRet = commandManager.SetProperties(props);
				commandManager.CloseConfig();
				if (1 == nRet){
					return true;
				}				
			}
			else{
				myLogErr(logTag,"commandManager==null"); 
			}			
		} catch (EVLException e) {
			myLogErr(logTag,"setConfig EVLException: " + e.toString());
		}
		return false;		
	}
	
	/**
	 * Batch form of getProperty(), filling each element of the caller's array in place.
	 */
	public boolean getProperties(EvlProperty[] props){
		myLogDebug(logTag,"getBarcodeConfig()" );
		try {
			if (commandManager != null){
				int nRet;				
				nRet = commandManager.GetProperties(props);
				if (1 == nRet){
					return true;
				}				
			}
			else{
				myLogErr(logTag,"commandManager==null");
			}			
		} catch (EVLException e) {
			myLogErr(logTag,"getBarcodeConfig EVLException: " + e.toString());
		}
		return false;		
	}
	
	/**
	 * Single-property form of setProperties(), with the same open-set-close session.
	 */
	public boolean setProperty(EvlProperty prop){
		myLogDebug(logTag,"setBarcodeConfig() Props=" + prop);
		try {	
			if (commandManager != null){
				commandManager.OpenConfig();
				int nRet = commandManager.SetProperty(prop);
				commandManager.CloseConfig();
				if (1 == nRet){
					return true;
				}				
			}
			else{
				myLogErr(logTag,"commandManager==null"); 
			}			
		} catch (EVLException e) {
			myLogErr(logTag,"setConfig EVLException: " + e.toString());
		}
		return false;		
	}
	
	/**
	 * Passes the two paths to the native library and maps a return of 1 to true. Any other value,
	 * which is logged, gives false.
	 */
	public boolean setLowLevelResources(Context context,String path1,String path2){
		int resetCode=nativeLib.SetLowLevelResourcesToEVL(context,path1,path2);
		myLogInfo(logTag,"SetLowLevelResourcesToEVL path1="+path1+ "  ,path2="+path2 +"  nRet="+resetCode);
		return resetCode==1?true:false;
	}
	
	/**
	 * Maps a symbology code to a fixed name, for example 9930 gives "QR". Any code not listed
	 * gives "UNKNOWN".
	 */
	public  String symbologyName(int nSymbCode){	    
	    switch (nSymbCode){
	        case 9700:
	        	return "DIGIMARC_GENERIC_PAYLOAD_DATA";
	        case 9702:
	        	return "USER_SCRIPT_CUSTOM_PAYLOAD";
	        case 9896:
	        	return "ISBT";
	        case 9898:
	        	return "UCC_COMPOSITE";
	        case 9900:
	        	return "DATAMATRIX";
	        case 9902:
	        	return "PDF";
	        case 9904:
	        	return "CODE128";
	        case 9906:
	        	return "CODE39";
	        case 9908:
	        	return "CODE93";
	        case 9910:
	        	return "CODABAR";
	        case 9912:
	        	return "I25";
	        case 9914:
	        	return "EAN";
	        case 9916:
	        	return "POSTAL_CANADIAN";
	        case 9918:
	        	return "POSTAL_AUSTRALIAN";
	        case 9920:
	        	return "POSTAL_JAPANESE";
	        case 9922:
	        	return "POSTAL_PLANET";
	        case 9924:
	        	return "POSTAL_POSTNET";
	        case 9926:
	        	return "POSTAL_RM4SCC";
	        case 9928:
	        	return "POSTAL_KIX";
	        case 9930:
	        	return "QR";
	        case 9932:
	        	return "RSS_14";
	        case 9934:
	        	return "RSS_14_STACKED";
	        case 9936:
	        	return "RSS_LIMITED";
	        case 9938:
	        	return "RSS_EXPANDED";
	        case 9940:
	        	return "RSS_EXPANDED_STACKED";
	        case 9942:
	        	return "MICROPDF";
	        case 9944:
	        	return "MAXICODE";
	        case 9946:
	        	return "PHARMACODE";
	        case 9948:
	        	return "AZTEC";
	        case 9950:
	        	return "POSTAL_INTELLIGENT_MAIL";
	        case 9952:
	        	return "POSTAL_SWEDISH";
	        case 9954:
	        	return "CHINA_SENSIBLE";
	        case 9956:
	        	return "POSTAL_PORTUGAL";
	        case 9960:
	        	return "MSI";
	        case 9962:
	        	return "25STD";
	        case 9964:
	        	return "25MATRIX";
	        case 9966:
	        	return "25IND";
	        case 9968:
	        	return "DATALOGIC25";
	        case 9970:
	        	return "CODE11";
	        case 9972:
	        	return "CODE4";
	        case 9974:
	        	return "CODE5";
	        case 9976:
	        	return "PLESSEY";
	        case 9978:
	        	return "";
	        case 9980:
	        	return "TRIOPTIC";
	        case 9982:
	        	return "OCR";
	        case 9983:
	        	return "CODABLOCK_F";
	        case 9988:
	        	return "TELEPEN";
	        case 9990:
	        	return "CODE128_TASSIMO";
	        case 9994:
	        	return "DOTCODE";
	        default:
	        	return "UNKNOWN";
	    }
	}
	
}
