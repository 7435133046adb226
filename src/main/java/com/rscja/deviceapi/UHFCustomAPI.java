/*
 * Configures the reader's tag report mode through the shared DeviceAPI and turns its raw replies
 * into UHFTAGInfo objects. readTagEPCAndTamperAlarm gets one reply, either from a single inventory
 * call or from the continuously received data. It accepts the reply only when status byte 0 is
 * 0x00, and then hands it to ParseEPCAndTamperAlarm. That method slices the PC, EPC, user data,
 * RSSI and antenna fields out of the char array.
 */
package com.rscja.deviceapi;

import android.util.Log;

import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.utility.StringUtility;

import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * UHF 扩展指令
 *
 */
public class UHFCustomAPI {

	private static UHFCustomAPI single;
	private static final String TAG = StringUtility.TAG + "UHFUARTUAE";
	/**
	 * Reused by every continuous read and zeroed before each one, so bytes from an earlier, longer
	 * reply cannot leak into the parse.
	 */
	private char[] uhfdata = new char[512];

	private UHFCustomAPI() {
	}

	/**
	 * Lazily creates the one shared instance; the method-level lock already serialises callers, so
	 * the inner check only repeats the guard.
	 */
	public synchronized static UHFCustomAPI getInstance() {
		if (single == null) {
			synchronized (UHFCustomAPI.class) {
				if (single == null) {
					single = new UHFCustomAPI();
				}
			}
		}
		return single;
	}

	protected DeviceAPI getDeviceAPI() {
		return DeviceAPI.getInstance();
	}
	
	
	
	/**
	 * 设置读EPC并上传防拆报警
	 * 
	 * @return true:成功，false:失败
	 */
	public synchronized boolean setEPCAndTamperAlarm() {

		// The arguments go to DeviceAPI unchanged; a result of 0 is success, and any other code is
		// logged and reported as false.
		int ret = getDeviceAPI().UHFSetEPCUserMode((char) 0x03, 0x20, 1, 0);
		if (ret== 0x0) {
			return true;
		} else {
			Log.e(TAG, "setEPCAndTamperAlarm() err :" + ret);
			return false;
		}
	}
	
	/**
	 * Builds a tag from the layout status, ?, PC+EPC length, PC+EPC, user length, user data, RSSI,
	 * antenna. Example: data[2]=14 gives len=17, PC at data[3..4], EPC at data[5..16]; with
	 * data[17]=0 the RSSI is data[18..19] and the antenna is data[20..21].
	 */
	private UHFTAGInfo ParseEPCAndTamperAlarm(char[] data) {
		UHFTAGInfo tag = new UHFTAGInfo();

		// data[0]: status
		// data[2]: length of PC+EPC, which start at data[3]
		int len = data[2] + 3; // end of PC+EPC
		int begin_tid = len + 1; // data[len]: length of the user data
		int end_tid = data[len] + begin_tid;

		// the RSSI (2 bytes) follows the user data, then the antenna (2 bytes)
		int valid_rssi_head_len = 2;
		int empty_head_len = 2;
		// A user length of 0 or 1 yields an empty user string, and the RSSI is then read from the
		// byte right after the length byte.
		if (end_tid - begin_tid > 1 ) {
			char[] tid = Arrays.copyOfRange(data, begin_tid, end_tid);
			tag.setUser(StringUtility
					.chars2HexString(tid, tid.length));
		} else {
			tag.setUser("");
			end_tid = begin_tid;
		}
		int begin = end_tid + valid_rssi_head_len;


		char[] epcBytes_ant = Arrays.copyOfRange(data, begin, begin + empty_head_len);
		char[] epcBytes_rssi = Arrays.copyOfRange(data, end_tid, begin);
		char[] epcBytes_pc = Arrays.copyOfRange(data, 3, 5); //data[3] data[4]  PC
		char[] epcBytes = Arrays.copyOfRange(data, 5, len); //data[5]~len

		// The antenna number is little-endian: bytes {0x01, 0x00} give "1".
		String ant_index = new StringBuilder().append((((epcBytes_ant[1] & 0xff) << 8) | (epcBytes_ant[0] & 0xff))).toString();
		String rssi = StringUtility.chars2HexString(epcBytes_rssi,epcBytes_rssi.length);
		String pc = StringUtility.chars2HexString(epcBytes_pc,epcBytes_pc.length);
		String epc = StringUtility.chars2HexString(epcBytes,epcBytes.length);


		// The raw RSSI is subtracted from 0xFFFF and scaled by a tenth. For example, hex FE0C is
		// 65036, 65535 - 65036 = 499, and the result is "-49.90". Any result outside (0, 200),
		// such as raw FFFF giving 0, becomes "N/A".
		float pRssi = (float) (0xffff - Integer.parseInt(rssi, 16)) / 10.0f;
		if (pRssi >= 200 || pRssi <= 0) {
			rssi = "N/A";
		} else {
			rssi = "-" + new DecimalFormat("##0.00").format(pRssi);
		}

		tag.setAnt(ant_index);
		tag.setRssi(rssi);
		tag.setPc(pc);
		tag.setEPC(epc);
		return tag;
	}

	/**
	 * 读取EPC和防拆报警数据
	 */
	public UHFTAGInfo readTagEPCAndTamperAlarm(boolean isSingle) {
		char[] data = null;
		UHFTAGInfo mUhfTagInfo = null;
		if (isSingle) {
			data = getDeviceAPI().UHFInventorySingleEPCTIDUSER();
			if (data != null && data[0] == 0x00) { //0x00标识操作成功，该字节不属于返回参数
				mUhfTagInfo = ParseEPCAndTamperAlarm(data);
			}
		} else {
			for (int i = 0; i < uhfdata.length; i++) {
				uhfdata[i] = 0;
			}
			int ret = getDeviceAPI().UHFGetReceived_EX2(uhfdata);
			if (ret != -1) {
				if (uhfdata[0] == 0x00) {// 0x00标识操作成功，该字节不属于返回参数
					mUhfTagInfo = ParseEPCAndTamperAlarm(uhfdata);
				}
			}
		}
		// Null means no reply, a read failure or a non-zero status byte.
		return mUhfTagInfo;
	}

}
