/*
 * Drives a UHF RFID reader and a 1D barcode scanner behind IScanService, and hands every result as
 * a string to one static OnFinishListener. init must run first: it creates the thread pool,
 * settings, Handler and internal ReadedListener, and it obtains the reader. startRead opens the
 * reader, clears the shared CwUfhData collections, and either reads one tag or starts a loop
 * thread that polls the reader buffer while loopFlag is true. In RSSI mode each read goes into
 * CwUfhData.map and a message to the Handler; the Handler converts the map into an RfidContext and
 * passes it through readedListener to getEpcOrTid, which formats each tag for the listener.
 * stopInventory clears loopFlag, which ends the loop threads, while barcode scans call the
 * listener directly.
 */
package com.pelsatra.scan.cw;

import android.content.Context;
import android.extend.app.BaseFragment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.UHF.scanlable.CwUfhData;
import com.UHF.scanlable.UfhData;
import com.pelsatra.scan.ReaderClosedException;
import com.pelsatra.scan.bm.rfid.RfidListeners;
import com.pelsatra.scan.sinterface.IScanService;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.Rfid;
import com.pelsatra.scan.ybx.RfidContext;
import com.pelsatra.scan.ybx.RfidSettings;
import com.pelsatra.scan.ybx.ybxInterface.ReadedListener;
import com.orhanobut.logger.Logger;
import com.rscja.deviceapi.Barcode1D;
import com.rscja.deviceapi.RFIDWithUHF;
import com.rscja.deviceapi.exception.ConfigurationException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class C76Reader_1D implements IScanService {

	private RFIDWithUHF mReader;

	/**
	 * Set from mReader.init() in openReader; closeReader and closeScanner clear it.
	 */
	private boolean isOpen = false;

	private static C76Reader_1D instance = null;
	/**
	 * Static, so it is shared across every use of the class; while it is null, tag and barcode
	 * results are dropped.
	 */
	private static OnFinishListener mListener;
	private ExecutorService executorService;
	private Context context;

	private static RfidSettings currentSettings;

	/**
	 * Passed to setPwm each time set runs.
	 */
	private int workTime = 200;
	private int waitTime = 10;

	/**
	 * startRead reads one tag for 0, calls startInventoryTag(0, 0) for 1, and startInventoryTag(1,
	 * Q) for 2.
	 */
	private int inventoryFlag = 1;// 模式（多标签或单标签）
	/**
	 * Loop threads keep polling while this is true; stopInventory clears it.
	 */
	private boolean loopFlag = false;

	/**
	 * Milliseconds each loop thread sleeps between buffer polls.
	 */
	private int between = 4;
	private int Q = 15;

	/**
	 * Modes 1 and 3 append "@" and an RSSI level to the tag, modes 0, 2 and 4 send the tag alone,
	 * and any other value leaves the result null.
	 */
	private int readDataMode = 0;
	private int scanMode = 2;
	/**
	 * When this equals scanMode, getEpcOrTid stops before delivering anything; setMode sets it.
	 */
	private int currentMode = 0;

	private static ReadedListener readedListener;

	String seldata="ASCII";
	
	/**
	 * 单例获取C76实例
	 * 
	 * @return
	 */
	public static C76Reader_1D getInstance() {

		// The second check inside the lock keeps two threads that both saw null from each building
		// an instance.
		if (instance == null) {
			synchronized (C76Reader_1D.class) {
				if (instance == null) {
					instance = new C76Reader_1D();
				}
			}
		}
		return instance;
	}

	private Barcode1D barcode1D;
	private Handler mHandler;

	@Override
	public void init(Context context) {
		this.context = context;
		executorService = Executors.newCachedThreadPool();
		currentSettings = new RfidSettings();
		// Created without a Looper argument, so it binds to the calling thread's Looper, and init
		// must run on a thread that has one.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// What 0 is posted by ScanThread with the EPC string; it is read here but not sent
				// to mListener.
				switch (msg.what) {
				case 0: {
					String strEPC = msg.obj.toString();
					break;
				}
				case 1: {
					// The map is shared static state that the RSSI scan thread fills through
					// addEPCToList. It is cleared once converted so the next message reports only
					// tags read since then.
					HashMap<String, String> map = CwUfhData.map;
					RfidContext context1;
					synchronized (map) {
						// The RSSI thread posts one message per read, so a message can arrive
						// after an earlier one already drained the map.
						if (map.isEmpty())
							return;
						context1 = convert(map);
						map.clear();
					}
					try {

						// Exceptions from the listener chain are logged so the Handler keeps
						// working.
						readedListener.onReaded(context1, true);

					} catch (Exception e) {
						Log.d("myDemo", "Exception: " + e.toString());
					}
				}
				default:
					break;
				}
			}
		};

		// Only realtime results go on to getEpcOrTid.
		readedListener = new ReadedListener() {
			@Override
			public void onReaded(RfidContext context, boolean realtime) {
				if (realtime) {
					getEpcOrTid(context);
				}
			}
		};

		// On ConfigurationException mReader stays null.
		try {
			mReader = RFIDWithUHF.getInstance();
		} catch (ConfigurationException e) {
			e.printStackTrace();
		}

	}

	// 获得EPC 或 TID 两个值
	private void getEpcOrTid(RfidContext rfidContext) {

		Iterator<Rfid> iterator = rfidContext.getRfids().iterator();
		while (iterator.hasNext()) {
			String scanResult = null;
			Rfid rfid = iterator.next();
			StringBuilder sb = new StringBuilder();

			// Tag values longer than 32 characters are skipped.
			if (rfid.getTagValue().toCharArray().length > 32) {
				continue;
			}
			sb.append(rfid.getTagValue().toUpperCase());

			switch (readDataMode) {
			case 0:
				scanResult = sb.toString();
				break;
			case 1:
				scanResult = sb.append("@").append(ScanRSSI(rfid.getRssi().toString())).toString();
				break;
			case 2:
				scanResult = sb.toString();
				break;
			case 3:
				scanResult = sb.append("@").append(ScanRSSI(rfid.getRssi().toString())).toString();
				break;
			case 4:
				scanResult = sb.toString();
				break;
			}
			// Return, not continue: a null result ends the loop, and the remaining tags in this
			// context are dropped.
			if (scanResult == null)
				return;

			// Likewise, when the modes match, no tag in this context is delivered.
			if (currentMode == scanMode)
				return;

			if (mListener != null && scanResult != null) {
				mListener.OnFinish(scanResult);
			}
		}

	}

	@Override
	public void scanBarcode(boolean enable) {

		// The enable flag is not used; empty and null barcodes are both filtered out.
		if (barcode1D != null) {
			String barCode = barcode1D.scan();
			try {
				if (mListener == null) {
					return;
				}
				if (barCode == null || barCode.equals("")) {
					return;
				}
				mListener.OnFinish(barCode);
			} catch (Exception e) {

			}
		}
	}

	// Maps an RSSI value to a signal level from 0 to 5
	private int ScanRSSI(String rssi) {
		// Example: "85" gives level 4, "100" or more gives 5, and "45" or a negative value gives
		// 0; a non-numeric string throws NumberFormatException.
		int level = 0;
		int rssiValue = Integer.parseInt(rssi);

		if (rssiValue >= 100) {
			level = 5;
		}
		if (rssiValue >= 80 && rssiValue < 100) {
			level = 4;
		}
		if (rssiValue >= 70 && rssiValue < 80) {
			level = 3;
		}
		if (rssiValue >= 60 && rssiValue < 70) {
			level = 2;
		}
		if (rssiValue >= 50 && rssiValue < 60) {
			level = 1;
		}
		return level;
	}

	// 把HashMap转换成实体
	private RfidContext convert(Map<String, String> source) {
		RfidContext context = new RfidContext();
		Iterator<Map.Entry<String, String>> iterator = source.entrySet().iterator();
		try {
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				// Each key becomes the tag value and each map value is parsed as a Long; one bad
				// value ends conversion, and the entries added so far are kept.
				context.getRfids().add(new Rfid(entry.getKey(), Long.valueOf(entry.getValue())));
			}
		} catch (Exception e) {
			Logger.e(e.toString());
		}
		return context;
	}

	@Override
	public void startInventory(BaseFragment fragment) {
		startRead();
	}

	@Override
	public void startRead() {
		// Opens the reader before setPower, because setPower uses the hardware.
		openReader();
		mReader.setPower(currentSettings.getPower());
		// Clearing the shared collections keeps tags from an earlier run out of this run's
		// messages.
		CwUfhData.map.clear();
		CwUfhData.tagList.clear();
		Logger.d("读写器正在启动读取...");
		switch (inventoryFlag) {
		case 0: {
			// The single-tag path only logs a failure; nothing from it reaches mListener.
			String strUII = mReader.inventorySingleTag();
			if (!TextUtils.isEmpty(strUII)) {
				mReader.convertUiiToEPC(strUII);
			} else {
				Log.d("mReadLift", "识别失败");
			}
			break;
		}
		case 1: {
			// If starting fails, stopInventory resets the reader and loopFlag stays false, so a
			// later stopInventory on this class does nothing.
			if (mReader.startInventoryTag(0, 0) == true) {
				loopFlag = true;
				switch (scanMode) {
				case 0:
					executorService.execute(new ScanThread());
					break;
				case 1: // Scan EPC of Tag
					executorService.execute(new ScanThread());
					break;
				case 2: // Scan EPC and RSSI of Tag
					executorService.execute(new ScanThreadWithRssi());
					break;
				}
			} else {
				mReader.stopInventory();
			}
			break;
		}
		case 2: {
			if (mReader.startInventoryTag(1, Q) == true) {
				loopFlag = true;
				switch (scanMode) {
				case 0:
					executorService.execute(new ScanThread());
				case 1: // Scan EPC of Tag
					executorService.execute(new ScanThread());
				case 2: // Scan EPC and RSSI of Tag
					executorService.execute(new ScanThreadWithRssi());
					break;
				}
			} else {
				mReader.stopInventory();
			}
			break;
		}
		}
	}

	@Override
	public void stopInventory() {
		Logger.d("读写器正在停止读取...");
		// Acts only while a loop is running; loopFlag is cleared even if the hardware stop fails,
		// so the threads exit after their current sleep.
		if (loopFlag) {
			boolean stopped = false;
			stopped = mReader.stopInventory();
			loopFlag = false;
			if (stopped) {
				closeReader();
				Log.d("mReadLift", "停止识别成功");
			} else
				Log.d("mReadLift", "停止识别失败");
		}
	}

	class ScanThread extends Thread {
		public ScanThread() {

		}

		@Override
		public void run() {
			// An interrupt is only logged, and the loop goes on until loopFlag is false.
			while (loopFlag) {
				String strUII = mReader.readUidFromBuffer();
				if (strUII != null) {
					String strEPC = mReader.convertUiiToEPC(strUII);
					mHandler.sendMessage(mHandler.obtainMessage(0, strEPC));
				}
				try {
					sleep(between);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	class ScanThreadWithRssi extends Thread {
		@Override
		public void run() {
			while (loopFlag) {
				String[] res = mReader.readTagFromBuffer();
				if (res != null) {
					Message msg = mHandler.obtainMessage();
					// The value at index 2, with dashes removed, is stored with res[1] under the
					// same lock the Handler takes, and one message is posted per read.
					String epc = res[2].replaceAll("-", "");
					synchronized (CwUfhData.map) {
						CwUfhData.addEPCToList(res[1], epc);
					}
					msg.what = 1;
					mHandler.sendMessage(msg);
				}
				try {
					sleep(between);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean openReader() {

		// isOpened frees the reader whenever the flag is false, so each fresh open calls free
		// before init.
		if (isOpened()) {
			Logger.d("读写器当前状态为已启动，无需重复操作");
			return isOpened();
		}

		if (!isOpen) {
			isOpen = mReader.init();
		}

		return isOpen;
	}

	@Override
	public boolean closeReader() {

		// Only the flag is cleared here; the hardware is freed by the next isOpened check or by
		// closeScanner.
		isOpen = false;
		return isOpen;
	}

	@Override
	public boolean openBarcodeReader(Context context) {

		boolean result = false;
		try {
			barcode1D = Barcode1D.getInstance();
			if (barcode1D != null) {
				// This local shadows the field, so the barcode state never changes isOpen.
				boolean isOpen = barcode1D.open();
				Log.i("C76", "open=" + isOpen);
				result = isOpen;
			}
		} catch (ConfigurationException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void closeScanner() {
		Logger.d("读写器正在撤销读取...");
		stopInventory();
		// stopInventory runs first so the loop threads stop polling before the reader is freed.
		mReader.free();
		isOpen = false;
		if (barcode1D != null && barcode1D.isPowerOn()) {
			barcode1D.stopScan();
			barcode1D.close();
		}
	}

	@Override
	public boolean closeBarcodeReader() {

		// Only stops the scan and always returns true; closeScanner is what closes the barcode
		// device.
		if (barcode1D != null && barcode1D.isPowerOn()) {
			barcode1D.stopScan();

		}
		return true;
	}

	@Override
	public boolean isOpened() {

		if (!isOpen && mReader != null)
			mReader.free();

		return isOpen;
	}

	@Override
	public void scanBarcode() {

		if (barcode1D != null) {
			String barCode = barcode1D.scan();
			try {
				if (mListener == null) {
					return;
				}
				// Unlike scanBarcode(boolean), this passes an empty barcode on to the listener.
				if (barCode == null) {
					return;
				}
				mListener.OnFinish(barCode);
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void setCurrentSetting(final Map<String, Object> data) {
		Log.d("myDemo", "setCurrentSetting: " + data.get("power"));
		// Power goes into currentSettings, then set copies currentSettings onto itself and applies
		// it to the hardware on a new thread, so this returns before the reader is updated.
		currentSettings.setPower((Integer) data.get("power"));
		try {
			set(currentSettings);
		} catch (ReaderClosedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call starts its own thread, and the body throws no ReaderClosedException; hardware
	 * results are only logged.
	 */
	public void set(final RfidSettings settings) throws ReaderClosedException {
		new Thread(new Runnable() {

			@Override
			public void run() {
				currentSettings.setFrequencyBand(settings.getFrequencyBand());
				currentSettings.setMinFrequent(settings.getMinFrequent());
				currentSettings.setMaxFrequent(settings.getMaxFrequent());
				currentSettings.setPower(settings.getPower());
				currentSettings.setInterval(settings.getInterval());
				currentSettings.setEnableSound(settings.getEnableSound());

				boolean powerSet = mReader.setPower(settings.getPower());
				boolean pwmSet = mReader.setPwm(workTime, waitTime);

				// Read mode, frequency mode and hop frequency are fixed values and do not come
				// from settings.
				boolean readModeSet = mReader.setReadMode(RFIDWithUHF.SingleModeEnum.MORE);
				boolean frequencyModeSet = mReader.setFrequencyMode((byte) 4);
				boolean freHopSet = mReader.setFreHop(924.375f);

				Log.d("test", " init:" + isOpen + " setPwm:" + pwmSet + " setPower:" + powerSet
						+ " setReadMode:" + readModeSet + " setFrequencyMode:" + frequencyModeSet + " setFreHop:" + freHopSet);
			}
		}).start();
	}

	@Override
	public void setReadDataMode(int readDataMode) {
		this.readDataMode = readDataMode;
	}

	@Override
	public void setListener(OnFinishListener listener) {
		C76Reader_1D.mListener = listener;
	}

	@Override
	public void removeListener() {

		// Besides dropping the listener, this stops any barcode scan that is running.
		if (barcode1D != null && barcode1D.isPowerOn()) {
			barcode1D.stopScan();
		}
		mListener = null;
	}

	@Override
	public void setMode(int mode) {
		this.currentMode = mode;
	}

	@Override
	public int write(String data, String oldEPC, int ptr) {

		// The lengths passed are derived from the strings: a 24-character oldEPC gives 24 / 4 = 6,
		// and a 12-character data gives 12 / 3 = 4, with "1800" prefixed to data before hex
		// conversion.
		return UfhData.UhfGetData.Write6c((byte) (data.length() / 3), (byte) (oldEPC.length() / 4),
				UfhData.UhfGetData.hexStringToBytes(oldEPC), (byte) 0x01, (byte) 01,
				UfhData.UhfGetData.hexStringToBytes("1800" + data),
				UfhData.UhfGetData.hexStringToBytes("00000000"));

	}

	/**
	 * Does nothing.
	 */
	@Override
	public void readOneOrMore(boolean flag) {

	}

	@Override
	public String readerUser(String epc) {
		// Always returns null.
		return null;
	}

	@Override
	public void stopScanBarcode() {

	}

	/**
	 * Does nothing, and the listener is never called.
	 */
	@Override
	public void write(String data, String oldEPC, int ptr, RfidListeners listener) {

	}

}
