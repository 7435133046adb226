/*
 * Drives a Honeywell 2D imager through the com.hsm.barcode Decoder and reports each read as a
 * BarcodeEntity to a DecodeCallback. open connects the native decoder library, starts one
 * background ScanThread, applies exposure settings and registers ScanListener. startScan sets the
 * thread's scanning flag and wakes it; the thread makes one blocking waitForDecode call and posts
 * the outcome to a main-looper Handler, which builds the entity and invokes the callback. stopScan
 * only clears that flag, which ScanListener then reports back to the decoder. close ends the
 * thread, waits briefly for any decode in progress, then disconnects the library.
 */
package com.rscja.team.mtk.barcode.coasia;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.hsm.barcode.DecodeWindowing;
import com.hsm.barcode.Decoder;
import com.hsm.barcode.DecoderException;
import com.hsm.barcode.DecoderListener;
import com.hsm.barcode.ImagerProperties;
import com.hsm.barcode.SymbologyConfig;
import com.rscja.barcode.BarcodeDecoder;
import com.rscja.deviceapi.entity.BarcodeEntity;
import com.rscja.scanner.led.ScanLed;
import com.rscja.scanner.led.ScanLedManage;
import com.rscja.team.mtk.DeviceConfiguration_mtk;
import com.rscja.team.mtk.utility.LogUtility_mtk;
import com.zebra.adc.decoder.SymbologyConfiguration;

/**
 * 霍尼韦尔 2D扫描模块
 */
public class Honeywell2DDecoder extends BarcodeDecoder {
	/**
	 * Eager singleton; the constructor is private and the instance is reached only through the
	 * package-private getInstance.
	 */
	private static Honeywell2DDecoder instance = new Honeywell2DDecoder();

	private static String TAG = "Honeywell2DDecoder";

	/**
	 * Passed to setExposureMode in open, right after the fixed exposure settings array.
	 */
	private static int exposureMode = 2;

	private static boolean libraryLoaded = false;

	/**
	 * Volatile because the runnable posted to the main thread writes it while open polls it from
	 * the calling thread.
	 */
	private volatile boolean libraryConnected = false;

	static {
		// Native libraries load once with the class, and only when the device configuration flag
		// is set. From API 28 a single library is loaded; below that three are loaded in the order
		// shown.
		if (DeviceConfiguration_mtk.isLoadLibrary) {
			LogUtility_mtk.myLogInfo(TAG, "2D library being");
			if(Build.VERSION.SDK_INT >= 28){
				LogUtility_mtk.myLogInfo(TAG, "HSMDecoderBAPI");
				System.loadLibrary("HSMDecoderBAPI");
			}else {
				System.loadLibrary("HsmKil");
				System.loadLibrary("HHPScanInterface");
				System.loadLibrary("HSMDecoderAPI");
			}
		} else {
			LogUtility_mtk.myLogInfo(TAG, "不加载so");
		}
	}

	/**
	 * 解码回调对象
	 */
	private DecodeCallback decodeCallback = null;

	/**
	 * Created with the object; every wrapper method below delegates to this one instance.
	 */
	private Decoder decoder = new Decoder();

	private ScanListener listener = new ScanListener();
	private SymbologyConfiguration symbologyConfiguration = new SymbologyConfiguration();
	/**
	 * Set by open when absent and cleared by close, so reopening after close starts a fresh
	 * thread.
	 */
	private ScanThread scanThread = null;

	/**
	 * Milliseconds handed to waitForDecode on every scan; setTimeOut keeps it between 1000 and
	 * 10000.
	 */
	private int timeOut = 10000;

	/**
	 * Reset just before each waitForDecode; the decode time reported to the callback is now minus
	 * this value, cast to int.
	 */
	private long decodeStartTime = System.currentTimeMillis();

	private ScanLed scanLed = null;

	private Honeywell2DDecoder() {
	}

	@Override
	public synchronized void close() {
		LogUtility_mtk.myLogInfo(TAG, "close begin");

		if (scanThread != null) {
			scanThread.exit();
			for (int k = 0; k < 100; k++) {
				LogUtility_mtk.myLogInfo(TAG, "close " + "   k ="+k);
				if (scanThread.decoding) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					break;
				}
			}
			scanThread = null;
		} else {
			LogUtility_mtk.myLogInfo(TAG, "close " + "threadScan == null");
		}

		if (decoder != null) {
			try {
				decoder.disconnectDecoderLibrary();
				LogUtility_mtk.myLogInfo(TAG, "close() succ");
			} catch (DecoderException e) {
				LogUtility_mtk.myLogErr(TAG, e.getMessage());
			}
		} else {
			LogUtility_mtk.myLogInfo(TAG, "close " + "decoder == null");
		}
		// Reached even when disconnectDecoderLibrary throws, so the decoder is always marked
		// closed here.
		setOpen(false);
		if (scanLed != null)
			scanLed.free();
		LogUtility_mtk.myLogInfo(TAG, "close end");
	}

	@Override
	public String getDecoderSVersionInfo() {
		try {
			String str0 = decoder.getDecoderRevision();
			String str1 = decoder.getControlLogicRevision();

			int idx = 0;
			idx = str0.indexOf(":");
			str0 = str0.substring(idx + 1, str0.length() - 1);

			idx = str1.indexOf(":");
			str1 = str1.substring(idx + 1, str1.length() - 1);

			LogUtility_mtk.myLogDebug(TAG ,"Get imager props...");
			ImagerProperties props = new ImagerProperties();
			decoder.getImagerProperties(props);
			Log.d(TAG ,"...Return from imager props");
			return "== Engine Information ==\n"
					+ "EngineID: 0x" + Integer.toHexString(props.FirmwareEngineID) + "("
					+ decoder.getEngineID()+ ")\n" + "S/N: " + decoder.getEngineSerialNumber()
					+ "\nPSoC Rev: " + decoder.getPSOCMajorRev() + "." + decoder.getPSOCMinorRev()
					+ "\nCols: " + props.Columns + " Rows: " + props.Rows
					+ "\nAimerType: " + props.AimerType + " Optics: "+ props.Optics

					+ "\n\n== Revision Information ==\n" + "API: " + decoder.getAPIRevision()
					+ "\nDecoder: " + str0
					+ "\nDCL: " + str1
					+ "\nScan Driver: " + decoder.getScanDriverRevision()
			;
		} catch (Exception e) {
			return  "getEngineAndVersionInfo ex:"+e.toString();
		}
	}



	@Override
	public boolean open(Context context) {
		synchronized (this) {
			if (isOpen()) {
				LogUtility_mtk.myLogInfo(TAG, "open() 扫描头已经打开!");
				return true;
			}
			if (context == null) {
				return false;
			}
			try {
				LogUtility_mtk.myLogInfo(TAG, "HSM open begin");
                // The decoder library connects on the main thread. Off the main thread the connect
                // is posted there and open waits for it, so the settings below reach a connected
                // decoder.
                if(Looper.getMainLooper() == Looper.myLooper()) {
                    LogUtility_mtk.myLogInfo(TAG, "HSM MainLooper");
                    decoder.connectDecoderLibrary();
                }else {
                    LogUtility_mtk.myLogInfo(TAG, "HSM MainLooper --- 2");
                    libraryConnected = false;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
							try {
								decoder.connectDecoderLibrary();
								libraryConnected = true;
							} catch (Exception e) {
								LogUtility_mtk.myLogInfo(TAG, "HSM ==> connectDecoderLibrary ex="+e.toString());
							}

                        }
                    });
                    // Waits at most 50 x 100 ms, about 5 seconds, for the posted connect; open
                    // fails if it has not connected by then.
                    for (int k = 0; k < 50 && !libraryConnected; k++) {
                        SystemClock.sleep(100);
                    }
                    if (!libraryConnected) {
                        LogUtility_mtk.myLogErr(TAG, "HSM connectDecoderLibrary not done");
                        return false;
                    }
                }

				// An existing thread is reused, so repeated failed opens do not start extra scan
				// threads.
				if (scanThread == null) {
					scanThread = new ScanThread(context);
					new Thread(scanThread).start();
				}

				// A DecoderException from the exposure calls is only logged, and open still
				// succeeds.
				try {
					int arr[] = new int[]{4, 130};
					decoder.setExposureSettings(arr);
					decoder.setExposureMode(exposureMode);
				} catch (DecoderException e) {
					LogUtility_mtk.myLogErr(TAG, e.getMessage());
				}
				LogUtility_mtk.myLogInfo(TAG, "HSM open ok");
				// The listener is attached only after the library is connected, and before the
				// decoder is marked open.
				decoder.setDecoderListeners(listener);
				setOpen(true);
				// The LED object is fetched once and then kept; init runs on every successful
				// open.
				if (scanLed == null)
					scanLed = ScanLedManage.getInstance().getScanLed();
				if (scanLed != null) {
					scanLed.init(context);
				}
			} catch (Exception e) {
				// Any other exception from the connect or setup marks the decoder closed and makes
				// open return false.
				setOpen(false);
				LogUtility_mtk.myLogErr(TAG, e.getMessage());
				return false;
			}
		}
		return true;
	}

	@Override
	public void setDecodeCallback(DecodeCallback callback) {
		this.decodeCallback = callback;
	}

	@Override
	public void setTimeOut(int seconds) {
		LogUtility_mtk.myLogDebug(TAG, "setTimeOut()  timeOut=" + seconds);
		if(seconds < 1 || seconds > 10){
			throw new  IllegalArgumentException("invalid argument!");
		}
		timeOut = seconds * 1000;
	}

	/**
	 * 扫描，直到扫描到数据或者超时自动停止
	 */
	@Override
	public synchronized boolean startScan() {
		// Returns false when open has not created a thread, or after close has cleared it.
		if (scanThread != null) {
			LogUtility_mtk.myLogDebug(TAG, "startScan()");
			return scanThread.startScanning();
		} else {
			LogUtility_mtk.myLogDebug(TAG, "threadScan==null");
			return false;
		}
	}

	/**
	 * 停止扫描，则解码线程一直等待
	 */
	@Override
	public synchronized void stopScan() {
		// Only clears the thread's flag; a waitForDecode already running keeps blocking until it
		// returns.
		if (scanThread != null) {
			LogUtility_mtk.myLogDebug(TAG, "stopScan()");
			scanThread.stopScanning();
		} else {
			LogUtility_mtk.myLogDebug(TAG, "threadScan==null");
		}
	}

	static Honeywell2DDecoder getInstance() {
		return instance;
	}

	/**
	 * Despite its name this reads the library defaults into the passed object. This wrapper and
	 * the similar ones below log a DecoderException and swallow it, so the caller gets no failure
	 * signal.
	 */
	public void setSymbologyConfigDefaults2(SymbologyConfig symbolog)
	{
		LogUtility_mtk.myLogDebug(TAG, "getSymbologyConfigDefaults");
		try {
			decoder.getSymbologyConfigDefaults(symbolog);

		} catch (DecoderException e) {
			LogUtility_mtk.myLogDebug(TAG, "getSymbologyConfigDefaults()  DecoderException=" + e.toString());
			e.printStackTrace();
		}
	}

	public void setDecodeWindowMode2(int nMode)
	{
		LogUtility_mtk.myLogDebug(TAG, "setDecodeWindowMode()  nMode=" + nMode);
		try {
			decoder.setDecodeWindowMode(nMode);
		} catch (DecoderException e) {
			LogUtility_mtk.myLogDebug(TAG, "setDecodeWindowMode()  DecoderException=" + e.toString());
			e.printStackTrace();
		}
	}

	public void setLightsMode2(int nMode)
	{
		LogUtility_mtk.myLogDebug(TAG, "setLightsMode()  Mode=" + nMode);
		try {
			decoder.setLightsMode(nMode);

		} catch (DecoderException e) {
			LogUtility_mtk.myLogDebug(TAG, "setLightsMode()  DecoderException=" + e.toString());
			e.printStackTrace();
		}
	}

	public void setShowDecodeWindow2(int nMode)
	{
		LogUtility_mtk.myLogDebug(TAG, "setShowDecodeWindow()  nMode=" + nMode);
		try {
			decoder.setShowDecodeWindow(nMode);
		} catch (DecoderException e) {
			LogUtility_mtk.myLogDebug(TAG, "setShowDecodeWindow()  DecoderException=" + e.toString());
			e.printStackTrace();
		}
	}

	public void setSymbologyConfig2(SymbologyConfig symbolog)
	{
		LogUtility_mtk.myLogDebug(TAG, "setSymbologyConfig");
		try {
			decoder.setSymbologyConfig(symbolog);

		} catch (DecoderException e) {
			LogUtility_mtk.myLogDebug(TAG, "setSymbologyConfig()  DecoderException=" + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Debug output is built only when debug logging is on; the real work goes through the
	 * SymbologyConfiguration helper with this decoder.
	 */
	public boolean setSymbologySettings(SymbologyConfiguration.BarcodeSymbologyID symbologyID, SymbologyConfig symbolog)
	{
		if(LogUtility_mtk.isDebug()) {
			LogUtility_mtk.myLogDebug(TAG, "SetSymbologySettings()  symbologyID=" + symbologyID);
			LogUtility_mtk.myLogDebug(TAG, "SetSymbologySettings()  symbolog.Flags=" + symbolog.Flags);
			LogUtility_mtk.myLogDebug(TAG, "SetSymbologySettings()  symbolog.Mask=" + symbolog.Mask);
			LogUtility_mtk.myLogDebug(TAG, "SetSymbologySettings()  symbolog.MaxLength=" + symbolog.MaxLength);
			LogUtility_mtk.myLogDebug(TAG, "SetSymbologySettings()  symbolog.MinLength=" + symbolog.MinLength);
		}

		 return symbologyConfiguration.SetSymbologySettings(decoder, symbologyID, symbolog);
	}

	public int getSymbologyMinRange2(int symID)
	{
		// Returned unchanged, as -1, when the library throws.
		int result = -1;
		LogUtility_mtk.myLogDebug(TAG, "getSymbologyMinRange()  symID=" + symID);
		try {
			result =decoder.getSymbologyMinRange(symID);

		} catch (DecoderException e) {
			LogUtility_mtk.myLogDebug(TAG, "getSymbologyMinRange()  DecoderException=" + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	public void setDecodeAttemptLimit2(int limit)
	{
		LogUtility_mtk.myLogDebug(TAG, "setDecodeAttemptLimit()  limit=" + limit);
		try {
			decoder.setDecodeAttemptLimit(limit);
		} catch (DecoderException e) {
			LogUtility_mtk.myLogDebug(TAG, "setDecodeAttemptLimit()  DecoderException=" + e.toString());
			e.printStackTrace();
		}
	}

	public void getSymbologyConfig2(SymbologyConfig symbolog)
	{
		LogUtility_mtk.myLogDebug(TAG, "getSymbologyConfig");
		try {
			decoder.getSymbologyConfig(symbolog);

		} catch (DecoderException e) {
			LogUtility_mtk.myLogDebug(TAG, "getSymbologyConfig()  DecoderException=" + e.toString());
			e.printStackTrace();
		}
	}

	public void setDecodeWindow2(DecodeWindowing.DecodeWindow window)
	{
		LogUtility_mtk.myLogDebug(TAG, "setDecodeWindow(DecodeWindow window)");
		try {
			decoder.setDecodeWindow(window);
		} catch (DecoderException e) {
			LogUtility_mtk.myLogDebug(TAG, "setDecodeWindow()  DecoderException=" + e.toString());
			e.printStackTrace();
		}
	}

	public int getSymbologyMaxRange2(int symID)
	{
		int result = -1;
		LogUtility_mtk.myLogDebug(TAG, "getSymbologyMaxRange()  symID=" + symID);
		try {
			result = decoder.getSymbologyMaxRange(symID);

		} catch (DecoderException e) {
			LogUtility_mtk.myLogDebug(TAG, "getSymbologyMaxRange()  DecoderException=" + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	public int getDecodeWindowMode2()
	{
		// Also -1 on a DecoderException, so callers cannot tell a failure apart from a mode value
		// of -1.
		int result = -1;
		LogUtility_mtk.myLogDebug(TAG, "getDecodeWindowMode()");
		try {
			result = decoder.getDecodeWindowMode();

		} catch (DecoderException e) {
			LogUtility_mtk.myLogDebug(TAG, "getDecodeWindowMode()  DecoderException=" + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	public void setDecodeParameter2(int menutag, int value)
	{
		LogUtility_mtk.myLogDebug(TAG, "setDecodeParameter()  menutag=" + menutag+"  value="+value);
		// Unlike the neighbouring wrappers nothing is caught here, so any exception reaches the
		// caller.
		decoder.setDecodeParameter(menutag, value);
	}

	public void getDecodeWindow2(DecodeWindowing.DecodeWindow window)
	{
		LogUtility_mtk.myLogDebug(TAG, "getDecodeWindow(DecodeWindow window)");
		try {
			decoder.getDecodeWindow(window);
		} catch (DecoderException e) {
			LogUtility_mtk.myLogDebug(TAG, "getDecodeWindow()  DecoderException=" + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Loops until exit: it waits on lock for a scan request, runs one decode attempt, then waits
	 * again. The flags running, scanning and decoding are shared with the outer class's methods
	 * and with ScanListener.
	 */
	private class ScanThread implements Runnable {

	        /**
	         * Message codes map to BarcodeEntity result codes in the handler: success gives 1,
	         * fail gives -3, cancel gives -1 and timeout gives 0.
	         */
	        private final int msgSuccess = 1;
			private final int msgFail = -2;
			private final int msgTimeout = 0;
			private final int msgCancel = -1;

		private Context context;
		private Handler handler;

		private boolean running = false;
		private boolean scanning = false;
		/**
		 * Volatile so close, on another thread, sees when a decode attempt has finished.
		 */
		private volatile boolean decoding = false;

		// 互斥锁对象
		private Object lock = new Object();

		public ScanThread(final Context context) {
			this.context = context;
			this.running = true;
			this.scanning = false;

			//回调函数
			handler = new Handler(context.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					int decodeTime = msg.arg2;
					switch (msg.what) {
						case msgSuccess:
							LogUtility_mtk.myLogDebug(TAG, "handler decode success");
							if (decodeCallback != null) {
								// The raw bytes are passed on as they are, and the string form
								// uses the platform default charset.
								byte[] barcode = (byte[]) msg.obj;
								int barcodeId = msg.arg1;
								if (LogUtility_mtk.isDebug()) {
									LogUtility_mtk.myLogDebug(TAG, "handler barcodeId =" + barcodeId);
									LogUtility_mtk.myLogDebug(TAG, "handler decodeTime =" + decodeTime);
									LogUtility_mtk.myLogDebug(TAG, "handler barcode =" + new String(barcode));
								}
								if (scanLed != null) {
									scanLed.blink();
								}
								BarcodeEntity barcodeEntity = new BarcodeEntity();
								barcodeEntity.setBarcodeBytesData(barcode);
								barcodeEntity.setBarcodeData(new String(barcode, 0, barcode.length));
								barcodeEntity.setDecodeTime(decodeTime);
								barcodeEntity.setResultCode(1);
								barcodeEntity.setBarcodeSymbology(barcodeId);
								decodeCallback.onDecodeComplete(barcodeEntity);
							} else {
								LogUtility_mtk.myLogDebug(TAG, "handler scanCallbackListener ==  null");
							}
							break;
						case msgFail:
							LogUtility_mtk.myLogDebug(TAG, "handler decode fail decodeTime=" + decodeTime);
							if (decodeCallback != null) {
								BarcodeEntity barcodeEntity = new BarcodeEntity(-3, decodeTime);
								decodeCallback.onDecodeComplete(barcodeEntity);
							} else {
								LogUtility_mtk.myLogDebug(TAG, "handler scanCallbackListener ==  null");
							}
							break;
						case msgCancel:
							LogUtility_mtk.myLogDebug(TAG, "handler decode cancel   decodeTime=" + decodeTime);
							if (decodeCallback != null) {
								BarcodeEntity barcodeEntity = new BarcodeEntity(-1, decodeTime);
								decodeCallback.onDecodeComplete(barcodeEntity);
							} else {
								LogUtility_mtk.myLogDebug(TAG, "handler scanCallbackListener ==  null");
							}
							break;
						case msgTimeout:
							LogUtility_mtk.myLogDebug(TAG, "handler decode fail timeOut   decodeTime=" + decodeTime);
							if (decodeCallback != null) {
								BarcodeEntity barcodeEntity = new BarcodeEntity(0, decodeTime);
								decodeCallback.onDecodeComplete(barcodeEntity);
							} else {
								LogUtility_mtk.myLogDebug(TAG, "handler scanCallbackListener ==  null");
							}
							break;
					}
				}
			};
		}

		/**
		 * 暂停扫描
		 */
		private void stopScanning() {
			LogUtility_mtk.myLogDebug(TAG, "stopBarcode");
			scanning = false;
		}

		/**
		 * 等待解码 并产生解码回调
		 */
		private void waitAndDecode() {
			// Does nothing if stopScanning or exit cleared the flag after the thread woke.
			if (scanning) {
				byte[] barcode = null;
				Message msg = null;
				// 未识别的状态，handler 不做处理
				int nStatus = 2;
				try {
					LogUtility_mtk.myLogInfo(TAG,"decoder timeOut="+timeOut);
					decodeStartTime = System.currentTimeMillis();
					decoder.waitForDecode(timeOut);
					barcode = decoder.getBarcodeByteData();
					int resultCodeID = decoder.getBarcodeLength();
					int barcodeID = decoder.getBarcodeCodeID();
					LogUtility_mtk.myLogInfo(TAG,"scan resultLeng="+resultCodeID);
					// A result counts only when both the reported length and the byte array are
					// non-empty; otherwise msg stays null and the status path below runs.
					if(resultCodeID > 0 && barcode != null && barcode.length > 0)
					{
						if (handler != null) {
							int decodeTime = (int)(System.currentTimeMillis() - decodeStartTime);
							msg = handler.obtainMessage();
							msg.what = msgSuccess;//表示解码成功
							msg.arg1 = barcodeID;//表示符号ID
							msg.arg2= decodeTime;//表示解码时间,ms
							msg.obj = barcode;//表示解码数据
							handler.sendMessage(msg);
						} else {
							LogUtility_mtk.myLogDebug(TAG, "handler==null");
						}
					}
				}  catch (DecoderException e) {
					
					LogUtility_mtk.myLogErr(TAG, "霍尼扫描头出现异常 DecoderException "+e.getErrorCode());
					// Code 5 is reported as timeout, 11 as cancel and 6 as fail.
					if(e.getErrorCode() == 5)
					{
						nStatus = msgTimeout;
					}
					else if(e.getErrorCode() == 11)
					{
						nStatus = msgCancel;										
					}
					else if(e.getErrorCode() == 6)
					{
						nStatus = msgFail;
						LogUtility_mtk.myLogErr(TAG, "出现 RESULT_ERR_NOIMAGE 异常!");
					}
					
				} 
				
				// Sent after every attempt that was not a success, so a failed or cancelled scan
				// still produces exactly one message.
				if(msg == null)
				{
					// 其他原因造成解码失败
					if (handler != null) {
						int decodeTime = (int)(System.currentTimeMillis() - decodeStartTime);
						msg = handler.obtainMessage();
						msg.what = nStatus;
						msg.arg2 = decodeTime;
						handler.sendMessage(msg);
					}
				}
				// Cleared after every attempt, so each startScan yields at most one decode and a
				// new request is needed for the next read.
				scanning = false;
			} else {
				LogUtility_mtk.myLogDebug(TAG, "扫描中!");
			}									

		}

		@Override
		public void run() {
			while (running) {
				// 等待扫描
				synchronized (lock) {
					try {
						// A bounded wait is used because the call only accepts a long;
						// Integer.MAX_VALUE milliseconds is about 24.8 days, so the wait is simply
						// repeated while running is set and no scan is requested. A wakeup from
						// startScanning or exit ends the wait early.
						while (running && !scanning) {
							// The loop rechecks both flags on every wakeup, so a wakeup without a
							// scan request just waits again.
							lock.wait(Integer.MAX_VALUE);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				LogUtility_mtk.myLogInfo(TAG, "waitScanBarcode");
				// Set before the isOpen check and cleared afterwards, so close sees it as true for
				// the whole attempt.
				decoding = true;
				if(isOpen()) {
					waitAndDecode();
				}
				else
				{
					LogUtility_mtk.myLogDebug(TAG, "扫描头未打开!");
				}
				decoding = false;
			}
		}
		
		/**
		 * Clears both flags before notifying, so the thread leaves its inner wait loop and then
		 * the outer loop.
		 */
		private void exit() {
			LogUtility_mtk.myLogDebug(TAG, "exitThread");
			scanning = false;
			running = false;
			// 唤醒正在等待的线程，并解锁
			synchronized (lock) {
				lock.notifyAll();
			}
		}

		/**
		 * 扫描
		 */
		private boolean startScanning() {
			// Refuses a new scan while the decoder is closed or a previous scan is still flagged
			// as running.
			LogUtility_mtk.myLogDebug(TAG, "scanBarcode");
			if(!isOpen()) {
				LogUtility_mtk.myLogDebug(TAG, "扫描头未打开");
				return false;
			}
			if (scanning) {
				LogUtility_mtk.myLogDebug(TAG, "还在扫描中!");
				return false;
			}
			// The flag is set before the notify, so a thread waiting on lock sees it as soon as it
			// wakes.
			scanning = true;
			// 唤醒正在等待的线程，并解锁
			synchronized (lock) {
				lock.notifyAll();
			}
			return true;
		}

		public boolean isScanning() {
			return scanning;
		}
	}

	/**
	 * Both callbacks return the thread's scanning flag, so after stopScan clears it they return
	 * false; with no thread they return true.
	 */
	private class ScanListener implements DecoderListener {

		@Override
		public boolean onKeepGoingCallback() {
			if (scanThread != null) {

				LogUtility_mtk.myLogDebug(TAG, "getIsScaning()=" + (scanThread.isScanning()));
				return scanThread.isScanning();
			}
			return true;
		}


		@Override
		public boolean onMultiReadCallback() {
			if (scanThread != null) {
				LogUtility_mtk.myLogDebug(TAG, "getIsScaning()=" + (scanThread.isScanning()));
				return scanThread.isScanning();
			}
			return true;
		}
	}

}
