/*
 * Manages a single USB device for the reader: lists devices, gets permission, claims interface 0
 * and exchanges bulk packets on its endpoints. After init supplies the Context and UsbManager,
 * openPort starts a ReceiverData thread that keeps reading the in endpoint. It scans each chunk
 * for key-press frames and appends the bytes to a bounded queue. sendAndReceive sends a command
 * and then drains that queue until a CR LF or timeOut. Key presses reach KeyEventCallback through
 * a main-looper Handler. closeport stops the thread, unregisters the receiver and releases the
 * connection.
 */
package com.rscja.deviceapi.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.rscja.deviceapi.interfaces.KeyEventCallback;
import com.rscja.utility.StringUtility;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class USBUtil {

	/**
	 * Milliseconds, used both as the bulk send timeout and as the wait for a framed reply in
	 * getQueueData.
	 */
	private final int timeOut = 500;
	private Context context;
	private UsbManager usbManager;
	private UsbEndpoint usbEndpointIn, usbEndpointOut;
	private UsbInterface usbInterface;
	private UsbDeviceConnection usbConnection;
	private PendingIntent mPermissionIntent;
	private KeyEventCallback KeyEventCallback = null;
	private UsbReceiver usbReceiver = null;
	private String TAG = "DeviceAPI_USBUtil";
	/**
	 * Loop flag for ReceiverData; clearing it also makes getQueueData give up at once.
	 */
	private boolean isRuning = false;
	private ReceiverData receiverDataThread = null;

	private final boolean isPassive = true;

	private final boolean isDebug = false; // 用于调试，true,会打印log,

	private final int MSG_KEYDOWN = 0;
	private UsbDevice currDevice = null;

	public void setKeyEventCallback(KeyEventCallback callback) {
		KeyEventCallback = callback;
	}

	/**
	 * Runs on the main looper, so KeyEventCallback.onKeyDown is always called on the UI thread
	 * even though frames are found on the receiver thread.
	 */
	Handler hand = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_KEYDOWN:
				log("getKeyData 按下按键：keycode=" + msg.arg1);
				if (KeyEventCallback != null) {
					KeyEventCallback.onKeyDown(msg.arg1);
				}
				break;
			default:
				break;
			}
		}
	};


	public USBUtil() {

	}

	/**
	 * 打开PORT，在此会申请USB权限
	 * 
	 * @param device
	 *            要打开的USB设备
	 * @return 0:成功，1:没有USB权限，已申请权限，-1:失败
	 */
	public int openPort(UsbDevice device) {
		// An existing connection is reported as success without checking that it is the same
		// device.
		if (usbConnection != null) {
			log("usb已经连接.");
			return 0;
		}
		// Registered before the null check so the permission PendingIntent exists when
		// requestPermission needs it; init must have run, because context and usbManager are used
		// unchecked.
		registerReceiver(context);

		if (device == null) {
			return -1;
		}

		usbInterface = device.getInterface(0);

		// The permission grant arrives later by broadcast; UsbReceiver only logs it, so the caller
		// must call openPort again after a 1 result.
		if (!hasPermission(device)) {
			log("openPort 没有 USB 权限.");
			requestPermission(device);
			return 1;
		} else {
			usbConnection = usbManager.openDevice(device);
			if (usbConnection == null) {
				log("openPort usbConnection == null.");
				return -1;
			} else {
				if (usbConnection.claimInterface(usbInterface, true)) {
					log("openPort 找到 USB 设备接口.");
				} else {
					// The connection is closed and nulled on claim failure so a later openPort
					// does not take the early "already connected" return.
					usbConnection.close();
					usbConnection = null;
					log("openPort 没有找到 USB 设备接口.");
					return -1;
				}
			}
		}

		// Assign endpoints
		int numberEndpoints = usbInterface.getEndpointCount();
		// Every endpoint that is not IN becomes the out endpoint, so with several of each
		// direction the last one listed wins.
		for (int i = 0; i < numberEndpoints; i++) {
			UsbEndpoint endpoint = usbInterface.getEndpoint(i);
			int direction = endpoint.getDirection();
			if (direction == UsbConstants.USB_DIR_IN) {
				usbEndpointIn = endpoint;
				log("openPort usbEndpointIn = " + usbEndpointIn);

			} else {
				usbEndpointOut = endpoint;
				log("openPort  usbEndpointOut = " + usbEndpointOut);
			}
		}
		startReceiverThread();

		currDevice = device;

		return 0;
	}

	/**
	 * 关闭PORT
	 * 
	 * @return 关闭前打开的USB设备
	 */
	public synchronized UsbDevice closeport() {

		// The thread is stopped first; the flag is cleared and the thread interrupted, and its
		// loop ends at its next check of isRuning.
		stopReceiverThread();

		unRegisterReceiver();
		if (usbConnection == null) {
			log("closeport usbConnection == null");
			return null;
		}
		try {
			usbConnection.releaseInterface(usbInterface);
			usbConnection.close();
			usbConnection = null;
			usbEndpointIn = null;
			usbEndpointOut = null;
			usbInterface = null;
			log("closeport Device closed.");
		} catch (Exception ex) {
			log("closeport Exception: " + ex.getMessage());
		}

		// Returns the previously opened device, or null when nothing was open, so a caller can
		// reopen the same device later.
		UsbDevice device = currDevice;
		currDevice = null;

		return device;
	}

	/**
	 * 获取数据
	 * 
	 * @return
	 */
	public byte[] receive() {
		log("receive data==================================>");
		if (usbConnection == null || usbEndpointIn == null) {
			log("receive usbConnection==null || usbEndpointIn==null");
			return null;
		}

		// A zero size here means no in endpoint; the early return above already covers that case.
		int inputMax = getInputMax();
		ByteBuffer byteBuffer = ByteBuffer.allocate(inputMax);
		UsbRequest usbRequest = new UsbRequest();
		usbRequest.initialize(usbConnection, usbEndpointIn); // 绑定通道和断点
		usbRequest.queue(byteBuffer, inputMax); // 数组用来接收byte数据

		log("receive usbConnection.requestWait()........");
		// Blocks until a queued request completes. The whole buffer of the endpoint's maximum
		// packet size is returned, not only the bytes actually received, and it is also scanned
		// for key frames.
		if (usbConnection.requestWait() == usbRequest) {
			byte[] data = byteBuffer.array();
			if (data != null) {
				getKeyData(data);
			} else {
				log("receive null");

			}
			return data;
		} else {
			log("receive null (usbConnection.requestWait() != usbRequest)");
			return null;
		}
	}

	/**
	 * 发送数据
	 * 
	 * @param bytes
	 * @return 大于等于0标识发送的数据长度，小于0，表示失败 <p>
	 *         -1:超时，未发送出去，无响应<br>
	 *         <p>
	 *         -10001:usbConnection==null || usbEndpointOut==null没有参数<br>
	 *         <p>
	 *         -10002:发送的数据为null<br>
	 *         <p>
	 *         -10003:发送的长度超过了USB最大的输出长度<br>
	 */
	public int send(byte[] bytes) {
		log("send");
		if (usbConnection == null || usbEndpointOut == null) {
			log("send usbConnection==null || usbEndpointOut==null");
			return -10001; // 标识没有参数
		}
		int outMax = getOutMax();
		if (bytes == null) {
			log("send bytes==null");
			return -10002;
		} else if (bytes.length > outMax) {
			log("send  bytes.length=" + bytes.length + "  ,outMax=" + outMax);
			return -10003; // 标识超过最大发送长度
		} else {
			// Pads the payload with zeros to a full packet: 10 bytes with a 64-byte max packet
			// send 64 bytes, 54 of them zero.
			byte[] data = new byte[outMax];
			System.arraycopy(bytes, 0, data, 0, bytes.length);
			log("send data==================================>");
			log("send data=" + StringUtility.bytes2HexString2(data, data.length));

			int result = usbConnection.bulkTransfer(usbEndpointOut, data, data.length, timeOut);
			log("send result=" + result);
			return result;
		}
	}

	/**
	 * 发送数据并接收数据
	 * 
	 * @param bytes
	 * @return
	 */
	private synchronized byte[] sendAndReceive(byte[] bytes) {
		log("sendAndReceive");
		// Reads directly with receive after a 10 ms pause rather than through the receiver
		// thread's queue; only a positive send length counts as sent.
		int sendLen = send(bytes);
		if (sendLen > 0) {
			SystemClock.sleep(10);
			byte[] rec = receive();
			if (rec != null && rec.length > 0) {
				return rec;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * 发送数据并接收数据
	 * 
	 * @param data
	 * @param isInventory
	 * @return
	 */
	public synchronized byte[] sendAndReceive(byte[] data, boolean isInventory) {
		log("sendAndReceive isInventory=" + isInventory);
		// For ordinary commands, queued bytes from earlier traffic are dropped so the CR LF search
		// matches this command's reply. Inventory keeps the queue because tag data keeps streaming
		// in.
		if (isInventory == false)
			cleanCache();
		int sendLen = send(data);
		if (sendLen > 0) {
			data = getQueueData(timeOut);
			log("接受返回的数据：");
			log(data);
			return data;
		} else {
			return null;
		}
	}

	/**
	 * 判断是否有权限
	 * 
	 * @return
	 */
	private boolean hasPermission(UsbDevice device) {
		return usbManager.hasPermission(device);
	}

	/**
	 * Without mPermissionIntent, set up by registerReceiver, the request is skipped and only
	 * logged.
	 */
	private void requestPermission(UsbDevice rscjaDev) {
		if (rscjaDev != null) {
			if (usbManager.hasPermission(rscjaDev)) {
				log("requestPermission 已经获取到权限");
			} else {
				if (mPermissionIntent != null) {
					usbManager.requestPermission(rscjaDev, mPermissionIntent);
					log("requestPermission 请求USB权限");
				} else {
					log("requestPermission 请注册USB广播");
				}
			}
		}
	}

	/**
	 * Returns 0 when no out endpoint is assigned.
	 */
	private int getOutMax() {
		int inMax = 0;
		if (usbEndpointOut == null) {
			return inMax;
		}
		inMax = usbEndpointOut.getMaxPacketSize();
		log("usbEndpointOut   inMax=" + inMax);
		return inMax;
	}

	private int getInputMax() {
		int inMax = 0;
		if (usbEndpointIn == null) {
			return inMax;
		}
		inMax = usbEndpointIn.getMaxPacketSize();
		log("usbEndpointIn   inMax=" + inMax);
		return inMax;
	}

	/**
	 * Must precede openPort and getUsbDevice, which use context and usbManager without null
	 * checks.
	 */
	public synchronized void init(Context context) {
		this.context = context;
		usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
	}

	/**
	 * 获取USB设备列表
	 * 
	 * @return
	 */
	public synchronized List<UsbDevice> getDeviceList(Context context) {
		if (context == null)
			return null;
		// Unlike the other methods, this one creates usbManager on demand from the given context.
		if (usbManager == null)
			usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		Iterator<UsbDevice> iterator = usbManager.getDeviceList().values().iterator();
		UsbDevice device;
		List<UsbDevice> list = new ArrayList<UsbDevice>();
		while (iterator.hasNext()) {
			device = iterator.next();
			list.add(device);
			log("getDeviceList getDeviceName=" + device.getDeviceName());
		}
		return list;
	}

	/**
	 * Returns the first device matching both IDs, or null when there is none.
	 */
	public UsbDevice getUsbDevice(int vendorId, int productId) {
		UsbDevice usbDevice;
		Iterator<UsbDevice> iterator = usbManager.getDeviceList().values().iterator();

		while (iterator.hasNext()) {
			usbDevice = iterator.next();
			if (usbDevice.getVendorId() == vendorId && usbDevice.getProductId() == productId) {
				log("getUsbDevice getDeviceName= " + usbDevice.getDeviceName());
				return usbDevice;
			}
		}
		log("getUsbDevice 没有对应的设备");
		return null;
	}

	/*
	 * 注册USB插拔监听广播
	 */
	private void registerReceiver(Context context) {
		// Created once and kept until unRegisterReceiver; the same action string is used by the
		// filter below, so permission results come back to UsbReceiver.
		if (mPermissionIntent == null)
			mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.rscja.USB_PERMISSION"), 0);
		// The null guard makes repeated openPort calls register the receiver only once.
		if (usbReceiver == null) {
			usbReceiver = new UsbReceiver();
			IntentFilter usbFilter = new IntentFilter("com.rscja.USB_PERMISSION");
			usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
			usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
			context.registerReceiver(usbReceiver, usbFilter);
		}
	}

	/*
	 * 取消注册USB插拔广播
	 */
	private void unRegisterReceiver() {
		mPermissionIntent = null;
		if (usbReceiver != null) {
			context.unregisterReceiver(usbReceiver);
			usbReceiver = null;
		}
	}

	class UsbReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			log("UsbReceiver action:" + action);

			if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
				log("usb拔出");
				UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
				// A detach of any other device is ignored; closeport, when called from here, also
				// unregisters this receiver.
				if (usbDevice != null && usbDevice.equals(currDevice)) {
					// Only a detach of the currently opened device closes the port.
					closeport();
				}
			} else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
				log("usb插入");
			} else if ("com.rscja.USB_PERMISSION".equals(action)) {
				boolean permission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
				log("usb 获取权限返回 permission= " + permission);
			}

		}
	}

	/**
	 * 获取键盘数据
	 * 
	 * @param data
	 */
	private void getKeyData(byte[] data) {
		if(data==null){
			return;
		}

		// The scan runs over this one chunk, so a key frame split across two reads is never
		// matched.
		int GetReceivedLen = data.length;
		int offset = 0;
		int state = 0;
		byte keycode = 0;
		int checkCode = 0;
		for (int i = offset; i < GetReceivedLen; i++) {
			int c = data[i] & 0xFF;
			switch (state) {
			// Accepts the header C8 8C or A5 5A, then 00 09 E6, a key byte of 01 or 02, a check
			// byte, and CR LF; any mismatch restarts at state 0.
			case 0:
				state = (c == 0xC8) ? 1 : 0;
				if (state == 0) {
					state = (c == 0xA5) ? 11 : 0;
				}
				break;
			case 1:
				state = (c == 0x8C) ? 2 : 0;
				break;
			case 2:
				state = (c == 0x00) ? 3 : 0;
				break;
			case 3:
				state = (c == 0x09) ? 4 : 0;
				break;
			case 4:
				state = (c == 0xE6) ? 5 : 0;
				break;
			case 5:
				state = ((c == 0x01) || (c == 0x02)) ? 6 : 0;
				keycode = data[i];
				break;
			case 6:
				// The check byte is 0 ^ 0x09 ^ 0xE6 ^ keycode, so key 0x01 needs 0xEE and key 0x02
				// needs 0xED.
				checkCode = checkCode ^ 0 ^ 9 ^ 230 ^ keycode;
				state = (checkCode == c) ? 7 : 0;
				break;
			case 7:
				state = (c == 0x0D) ? 8 : 0;
				break;
			case 8:
				state = (c == 0x0A) ? 9 : 0;
				break;
			case 11:
				state = (c == 0x5A) ? 2 : 0;
				break;
			}
			// Stops at the first complete frame, so only one key press per chunk is posted.
			if (state == 9) {
				break;
			}
		}

		if (state == 9) {
			Message message = hand.obtainMessage(MSG_KEYDOWN, keycode, -1);
			hand.sendMessage(message);
		}
	}

	private void startReceiverThread() {
		log("startReceiverThread receiverDataThread=" + receiverDataThread);
		if (receiverDataThread == null) {
			cleanCache();
			isRuning = true;
			receiverDataThread = new ReceiverData();
			receiverDataThread.start();
		}
	}

	private void stopReceiverThread() {
		isRuning = false;
		if (receiverDataThread != null) {
			receiverDataThread.interrupt();
			receiverDataThread = null;
		}
	}

	class ReceiverData extends Thread {
		@Override
		public void run() {
			// The buffer is sized once from the in endpoint; this works because the thread is
			// started only after the endpoints are assigned.
			byte[] byteArray = new byte[getInputMax()];
			byte[] data = null;
			while (isRuning) {
				try {
					if (usbEndpointIn != null) {
						// 连续接收模块返回的数据
						java.util.Arrays.fill(byteArray, (byte) 0);
						// The 200 ms timeout keeps the loop returning often enough to notice a
						// cleared isRuning.
						int received = usbConnection.bulkTransfer(usbEndpointIn, byteArray, byteArray.length, 200);
						if (received > 0) {
							data = Arrays.copyOfRange(byteArray, 0, received);
							log(data);
							getKeyData(data);
							setQueueData(data);
						}
						Thread.sleep(2);
						continue;
					} else {
						log("ReceiverData == null");
						// A null in endpoint, as after closeport, ends the thread; exceptions are
						// only logged and the loop continues.
						return;
					}
				} catch (Exception ex) {
					logE("ReceiverData == ex=" + ex.toString());
				}
			}

		}
	}

	/**
	 * Holds up to 10240 received bytes; when add finds it full, the whole queue is cleared and
	 * filling resumes with the next byte.
	 */
	private LinkedBlockingQueue<Byte> queueReceive = new LinkedBlockingQueue<Byte>(10240);// 保存接收数据
	private boolean isComplete = false;
	/**
	 * The previous byte seen by getQueueData; it survives between calls and is reset only by
	 * cleanCache.
	 */
	private byte lastData = 0;
	private ArrayList<Byte> tempData = new ArrayList<Byte>();

	private void setQueueData(byte[] resByte) {
		for (int i = 0; i < resByte.length; i++) {
			try {
				queueReceive.add(resByte[i]);
			} catch (IllegalStateException ex) {
				logE("数据满了发生异常,清空列表数据. setQueueData ex=" + ex.toString());
				queueReceive.clear();
			}
		}
	}

	// 读取到以 0x0D 0x0A 结尾的一帧数据，超时返回null
	private byte[] getQueueData(int timeout) {
		long started = System.currentTimeMillis();
		tempData.clear();
		while (true) {
			if (isRuning) {
				boolean b = !queueReceive.isEmpty();
				if (b) {
					byte data = queueReceive.poll();
					tempData.add(data);
					if (lastData == 13 && data == 10) {
						int len = tempData.size();
						byte[] retData = new byte[len];
						for (int k = 0; k < tempData.size(); k++) {
							retData[k] = tempData.get(k);
						}
						return retData;
					} else {
						lastData = data;
					}
					// The deadline is also checked while bytes keep arriving, so a stream with no
					// CR LF cannot hold the caller past the timeout.
					if ((System.currentTimeMillis() - started) > timeout) {
						break;
					}
				} else {
					if ((System.currentTimeMillis() - started) > timeout) {
						break;
					}
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
				break;
			}
		}
		return null;
	}

	/**
	 * Also called when the receiver thread starts, so a new connection never sees bytes from an
	 * earlier one.
	 */
	void cleanCache() {
		log("cleanCache()");
		tempData.clear();
		queueReceive.clear();
		lastData = 0;
	}

	private void log(String text) {
		// isDebug is a constant false, so debug output is off; logE below always logs.
		if (!isDebug)
			return;
		Log.d(TAG, text);
	}

	private void log(byte[] data) {
		if (!isDebug)
			return;
		if (data != null) {
			Log.d(TAG, StringUtility.bytes2HexString(data, data.length));
		}
	}

	private void logE(String text) {
		if (text != null) {
			Log.e(TAG, text);
		}
	}
}
