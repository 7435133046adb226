/*
 * Reads tamper-alarm tags. Once setEPCAndTamperAlarmMode succeeds, inventorySingleTag and
 * readTagFromBuffer go through readTagEPCAndTamperAlarm instead of the base reader. That method
 * fetches one raw frame, from a single inventory or from the receive buffer, and
 * ParseEPCAndTamperAlarm decodes its PC, EPC, user data, RSSI and antenna. tamperMode is the
 * switch shared by these paths; setEPCMode and free clear it. The buffer path reuses two
 * 512-element arrays, so those reads should not overlap; the overriding readers are synchronized.
 */
package com.rscja.team.qcom.uhf;

import android.util.Log;

import com.rscja.custom.interfaces.IRFIDWithUHFUARTUAE;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.team.qcom.deviceapi.RFIDWithUHFBase;
import com.rscja.utility.StringUtility;

import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * 支持防拆报警标签的超高频读写
 */

public class UHFTamperAlarmReader extends RFIDWithUHFBase implements IRFIDWithUHFUARTUAE {
    /**
     * 超高频单例模式
     */
    private static UHFTamperAlarmReader instance;
    private static final String TAG = StringUtility.TAG_PREFIX + "UHFUARTUAE";
    /**
     * Chooses between the base readers and the tamper frame parser. It is set only by a successful
     * setEPCAndTamperAlarmMode.
     */
    private boolean tamperMode = false;
    /**
     * Reused for every buffered read. tagChars receives a char copy of receiveBuffer, element by
     * element.
     */
    private byte[] receiveBuffer = new byte[512];
    private char[] tagChars = new char[512];

    /**
     * 获取超高频单例实例。
     *
     * @return 返回单例对象。
     */
    public static synchronized UHFTamperAlarmReader getInstance() throws ConfigurationException {
        if (instance == null) {
            synchronized (UHFTamperAlarmReader.class) {
                if (instance == null) {
                    instance = new UHFTamperAlarmReader();
                }
            }
        }
        return instance;
    }

    protected UHFTamperAlarmReader() throws ConfigurationException {
    }

    @Override
    public UHFTAGInfo ParseEPCAndTamperAlarm(char[] cTagDatas) {
        UHFTAGInfo uhfTagInfo = new UHFTAGInfo();

        // Layout after the 3-char head: [2] = PC+EPC length, then the PC and EPC, a user length
        // char, the user data, 2 RSSI chars and 2 antenna chars. For example, [2] = 14 puts the PC
        // at 3-4, the EPC at 5-16 and the user length at 17.
        int offset = 3; //except head
        if (cTagDatas == null || cTagDatas.length <= 2)
            return null;

        // EPC结束位置，该位置保存用户数据的长度
        int nEPCEndIndex = cTagDatas[2] + offset;
        // A PC+EPC length below 2 cannot hold the PC, so the frame is rejected. So is one whose
        // user length index falls outside the array.
        if (cTagDatas[2] < 2 || nEPCEndIndex >= cTagDatas.length)
            return null;
        int nUserIndex = nEPCEndIndex + 1;
        int nUserEndIndex = cTagDatas[nEPCEndIndex] + nUserIndex;
        int nRssiIndex;
        int nRssiEndIndex;
        int nAntEndIdx;
        // A user length of 0 or 1 leaves the user field empty, and RSSI is read starting at the
        // char right after the length char. With no user data and [2] = 14, RSSI is at 18-19 and
        // the antenna at 20-21.
        if ((nUserEndIndex - nUserIndex) > 1) {
            char[] cUserDatas = Arrays.copyOfRange(cTagDatas, nUserIndex, nUserEndIndex);
            uhfTagInfo.setUser(StringUtility.chars2HexString(cUserDatas, cUserDatas.length));

            nRssiEndIndex = nUserEndIndex + 2;
            nAntEndIdx = nRssiEndIndex + 2;
            nRssiIndex = nUserEndIndex;
        } else {
            uhfTagInfo.setUser("");
            nRssiEndIndex = nUserIndex + 2;
            nAntEndIdx = nRssiEndIndex + 2;
            nRssiIndex = nUserIndex;
        }
        // Only the RSSI end is checked. Antenna chars past the end come back as zeros from
        // copyOfRange.
        if (nRssiEndIndex > cTagDatas.length)
            return null;

        char[] cAnt = Arrays.copyOfRange(cTagDatas, nRssiEndIndex, nAntEndIdx);// ANT
        char[] cRssi = Arrays.copyOfRange(cTagDatas, nRssiIndex, nRssiEndIndex);// Rssi
        char[] cPC = Arrays.copyOfRange(cTagDatas, offset, offset + 2);// PC
        char[] tempEPC = Arrays.copyOfRange(cTagDatas, offset + 2, nEPCEndIndex);// EPC

        // The antenna is little-endian. For example, {0x01, 0x00} gives "1".
        String ANTh = "" + ((cAnt[1] & 0xff) << 8 | (cAnt[0] & 0xff));
        String RSSIh = StringUtility.chars2HexString(cRssi, cRssi.length);
        String PCh = StringUtility.chars2HexString(cPC, cPC.length);
        String EPC = StringUtility.chars2HexString(tempEPC, tempEPC.length);
        // For example, raw RSSI 0xFC18 = 64536 gives (65535 - 64536) / 10 = 99.9, shown as
        // "-99.90". Results outside (0, 200) are shown as "N/A".
        float fRssi = (65535 - Integer.parseInt(RSSIh, 16)) / 10f;
        String RSSI_val = "N/A";
        if (fRssi < 200 && fRssi > 0)
            RSSI_val = "-" + new DecimalFormat("##0.00").format(fRssi);

        uhfTagInfo.setAnt(ANTh);
        uhfTagInfo.setRssi(RSSI_val);
        uhfTagInfo.setPc(PCh);
        uhfTagInfo.setEPC(EPC);

        return uhfTagInfo;
    }

    @Override
    public boolean free() {
        // Cleared before the base free whatever its result, so a new session starts in normal EPC
        // mode.
        tamperMode = false;
        return super.free();
    }

    /**
     * 单次盘点标签，防拆报警模式下同时解析报警数据。
     *
     * @return 标签数据，失败返回null。
     */
    @Override
    public synchronized UHFTAGInfo inventorySingleTag() {
        if (tamperMode) {
            return readTagEPCAndTamperAlarm(true);
        } else {
            return super.inventorySingleTag();
        }
    }

    @Override
    public UHFTAGInfo readTagEPCAndTamperAlarm(boolean isInventorySingle) {
        do {
            // inventory single
            if (isInventorySingle) {
                // A single inventory succeeds only when element [0] of the reply is 0; otherwise
                // the method returns null.
                char[] cTagDatas = getDeviceAPI().UHFInventorySingleEPCTIDUSER();

                //ask tag data
                if (cTagDatas != null && (cTagDatas[0] == 0)) {
                    return ParseEPCAndTamperAlarm(cTagDatas);
                }

                break;
            }

            // inventory v3
            for (int i = 0; i < this.receiveBuffer.length; i++)
                this.receiveBuffer[i] = 0;

            // A return of -1 means no frame was received, and null is returned.
            if (getDeviceAPI().UHFGetReceived_EX2(this.receiveBuffer) == -1)
                break;

            if (this.receiveBuffer[0] == 0) {
                for (int i = 0; i < this.receiveBuffer.length; i++)
                    this.tagChars[i] = (char) this.receiveBuffer[i];

                return ParseEPCAndTamperAlarm(this.tagChars);
            }
        } while (false);

        return null;
    }

    @Override
    public synchronized UHFTAGInfo readTagFromBuffer() {
        if (!tamperMode) {
            return super.readTagFromBuffer();
        }

        return readTagEPCAndTamperAlarm(false);
    }

    @Override
    public synchronized boolean setEPCAndTamperAlarm() {
        // Only configures the device with UHFSetEPCUserMode(0x03, 0x20, 0x01, 0x00). It does not
        // set tamperMode, so the readers keep using the base parsing until
        // setEPCAndTamperAlarmMode is called.
        final char FLAGS_ALARM_TAMPER_TYPE_WRU = 0x03;

        char flags = FLAGS_ALARM_TAMPER_TYPE_WRU;

        int nRet = getDeviceAPI().UHFSetEPCUserMode(flags, 0x20, 0x01, 0x00);
        if (nRet == 0)
            return true;

        Log.e(TAG, "setEPCAndTamperAlarm() err :" + nRet);
        return false;
    }

    @Override
    public synchronized boolean setEPCAndTamperAlarmMode() {
        // tamperMode turns on only after the device accepted the configuration.
        if (setEPCAndTamperAlarm()) {
            tamperMode = true;
            return true;
        }
        return false;
    }

    /**
     * 设置库存获取标签的模式。指定读取EPC正常模式
     *
     * @return true: 成功，false: 失败
     */
    @Override
    public synchronized boolean setEPCMode() {
        // tamperMode is cleared only if the base setEPCMode succeeds. On failure, the readers keep
        // using the tamper parsing.
        if (super.setEPCMode()) {
            tamperMode = false;
            return true;
        }
        return false;
    }
}
