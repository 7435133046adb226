/*
 * Reads temperature-sensing tags. It offers two inventory commands, reads of calibration data,
 * on-chip RSSI, sensor code and temperature code, a calibration write, and two parsers for
 * received tag frames. Each read turns the hex password into chars, encodes the time argument with
 * encodeHundredMs, and calls the device API. A reply whose element [0] is 0 counts as success, and
 * its fixed-size field is copied from index 2 onward into a hex string. The two
 * uhfGetTempTagReceived variants parse a 150-char buffer laid out as a length-prefixed EPC area, a
 * length-prefixed tag data part, then fixed fields.
 */
package com.rscja.team.qcom.uhf;

import com.rscja.custom.entity.UHFTempTagDataInfo;
import com.rscja.custom.interfaces.IRFIDWithUHFJieCe;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.team.qcom.deviceapi.RFIDWithUHFBase;
import com.rscja.utility.StringUtility;

import java.util.Arrays;

/**
 * UHF温度传感标签读写
 */
public class UHFSensorReader extends RFIDWithUHFBase implements IRFIDWithUHFJieCe {
    /**
     * 超高频单例模式
     */
    private static UHFSensorReader instance;

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private UHFSensorReader() throws ConfigurationException {
    }

    /**
     * 将时间乘以100后编码为两个字节。
     *
     * @param time 时间
     * @return char[] 以大端模式放置时间，低字节数在后面。
     */
    private char[] encodeHundredMs(int time) {
        // Multiplies by 100 and keeps the low 16 bits, high byte first. For example, 5 gives 500 =
        // 0x01F4, which becomes {0x01, 0xF4}. 656 gives 65600 = 0x10040, which becomes {0x00,
        // 0x40} because bit 16 is dropped.
        char[] cTime = new char[2];
        int nETime = time * 100;

        cTime[0] = (char) ((nETime >> 8) & 0xff);  //高字节
        cTime[1] = (char) (nETime & 0xff);         //低字节

        return cTime;
    }

    /**
     * 获取超高频单例实例。
     *
     * @return 返回单例对象，创建失败时返回null。
     */
    public static synchronized UHFSensorReader getInstance() {
        // Creates the instance at most once. A constructor failure is printed and null is
        // returned.
        if (instance == null) {
            synchronized (UHFSensorReader.class) {
                if (instance == null) {
                    try {
                        instance = new UHFSensorReader();
                    } catch (ConfigurationException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public boolean inventoryTempTag(int count, int tempDuration) {
        char[] cTime = encodeHundredMs(tempDuration);
        // count is cast to char, so only its low 16 bits reach the device. A zero return code
        // means success.
        int nRet = getDeviceAPI().UHFInventoryTempTag((char) count, cTime);

        return (nRet == 0) ? true : false;
    }

    @Override
    public boolean inventoryTempTag_OnChipRSSI_TempeCode(int count, int tempDuration) {
        char[] cTime = encodeHundredMs(tempDuration);
        int nRet = getDeviceAPI().UHFInventoryTempTag2((char) count, cTime);

        return (nRet == 0) ? true : false;
    }

    @Override
    public String readCalibrationData(String pwd, int memBank, int tempDuration) {

        // A null or empty password returns null without calling the device; so does a password
        // that fails to convert.
        if ((pwd == null) || (pwd.length() == 0)) {
            return null;
        }

        char[] cPwd = StringUtility.hexString2Chars(pwd);

        if (cPwd == null) {
            return null;
        }

        char[] cTime = encodeHundredMs(tempDuration);
        char[] cCalibrationData = getDeviceAPI().UHFGetCalibrationData(cPwd, (char) memBank, cTime);

        // Element [0] is the status and [1] is skipped. The 8 calibration values at indices 2-9
        // become a 16-digit hex string.
        if (cCalibrationData != null && (cCalibrationData[0] == 0)) {
            char[] cCaliData = new char[8];

            for (int i = 0; i < cCaliData.length; i++) {
                cCaliData[i] = cCalibrationData[i + 2];
            }

            return StringUtility.chars2HexString(cCaliData, cCaliData.length);
        }

        return null;
    }

    @Override
    public String readOnChipRSSI(String pwd, int memBank, int tempDuration) {
        if ((pwd == null) || (pwd.length() == 0)) {
            return null;
        }

        char[] cPwd = StringUtility.hexString2Chars(pwd);

        if (cPwd == null) {
            return null;
        }

        char[] cTime = encodeHundredMs(tempDuration);
        char[] cRssi = getDeviceAPI().UHFGetOnChipRSSI(cPwd, (char) memBank, cTime);
        if ((cRssi != null) && (cRssi[0] == 0)) {
            // Two values at indices 2 and 3 make up the RSSI result.
            char[] cRSSI = new char[2];
            cRSSI[0] = cRssi[2];
            cRSSI[1] = cRssi[3];
            return StringUtility.chars2HexString(cRSSI, cRSSI.length);
        }

        return null;
    }

    @Override
    public String readOnChipRSSIAndTempCode(String pwd, int memBank, int tempDuration) {
        if ((pwd == null) || (pwd.length() == 0)) {
            return null;
        }

        char[] cPwd = StringUtility.hexString2Chars(pwd);

        if (cPwd == null) {
            return null;
        }

        char[] cTime = encodeHundredMs(tempDuration);
        char[] cRssi = getDeviceAPI().UHFGetOnChipRSSIAndTempCode(cPwd, (char) memBank, cTime);
        if ((cRssi != null) && (cRssi[0] == 0)) {
            // Four values at indices 2-5: two for the on-chip RSSI, then two for the temperature
            // code, returned as one 8-digit hex string.
            char[] cRSSI = new char[4];
            cRSSI[0] = cRssi[2];
            cRSSI[1] = cRssi[3];
            cRSSI[2] = cRssi[4];
            cRSSI[3] = cRssi[5];
            return StringUtility.chars2HexString(cRSSI, cRSSI.length);
        }

        return null;
    }

    @Override
    public String readSensorCode(String pwd, int memBank, int tempDuration) {
        if ((pwd == null) || (pwd.length() == 0)) {
            return null;
        }

        char[] cPwd = StringUtility.hexString2Chars(pwd);

        if (cPwd == null) {
            return null;
        }

        char[] cTime = encodeHundredMs(tempDuration);
        char[] cSensorCode = getDeviceAPI().UHFGetSensorCode(cPwd, (char) memBank, cTime);
        if ((cSensorCode != null) && (cSensorCode[0] == 0)) {
            // Indices 2 and 3 hold the sensor code. The temperature code read below uses the same
            // layout.
            char[] cSensor = new char[2];
            cSensor[0] = cSensorCode[2];
            cSensor[1] = cSensorCode[3];
            return StringUtility.chars2HexString(cSensor, cSensor.length);
        }

        return null;
    }

    @Override
    public String readTempertureCode(String pwd, int memBank, int tempDuration) {
        if ((pwd == null) || (pwd.length() == 0)) {
            return null;
        }

        char[] cPwd = StringUtility.hexString2Chars(pwd);

        if (cPwd == null) {
            return null;
        }

        char[] cTime = encodeHundredMs(tempDuration);
        char[] cTemperture = getDeviceAPI().UHFGetTempertureCode(cPwd, (char) memBank, cTime);
        if ((cTemperture != null) && (cTemperture[0] == 0)) {
            char[] cTemp = new char[2];
            cTemp[0] = cTemperture[2];
            cTemp[1] = cTemperture[3];
            return StringUtility.chars2HexString(cTemp, cTemp.length);
        }

        return null;
    }

    @Override
    public UHFTempTagDataInfo uhfGetTempTagReceived() {
        //获取温度和标签
        char[] cRecByteBuf = new char[150];
        // Frame layout: [0] = nRecLen, then nRecLen chars of address data, then the tag data
        // length, the tag data, one skipped char, 8 calibration, 2 sensor code, 2 on-chip RSSI, 2
        // temperature code, 2 temperature and 1 RSSI. For example, nRecLen 14 with no tag data
        // puts calibration at 16-23, sensor 24-25, on-chip RSSI 26-27, temp code 28-29,
        // temperature 30-31 and RSSI at 32.
        int nRet = getDeviceAPI().UHFGetTempTagReceived(cRecByteBuf);
        if (nRet > 0) {
            /**
             * 获取温度标签数据的有效长度；
             **/
            char nRecLen = cRecByteBuf[0];
            int nTagLenIndex = nRecLen + 1;
            // At least 2 address chars are required because the EPC starts two chars into that
            // area.
            if (nRecLen < 2 || nTagLenIndex >= cRecByteBuf.length) {
                return null;
            }

            /**
             * 获取响应命令参数中标签数据的长度;
             **/
            char nTagLen = cRecByteBuf[nTagLenIndex];

            /**
             * 获取响应命令参数中标签数据的起始位置；
             **/
            int nTagDataStartIndex;
            // With no tag data, the data start and end both sit on the length char itself, so the
            // fixed fields start right after it (index nRecLen + 2).
            if (nTagLen > 0) {
                nTagDataStartIndex = nRecLen + 2;
            } else {
                nTagDataStartIndex = nTagLenIndex;
            }
            int nTagDataEndIndex = nTagDataStartIndex + nTagLen;

            /**
             * 各数据域的起始位置；
             **/
            int nCaliIndex = nTagDataEndIndex + 1;
            int nSensorCodeIndex = nCaliIndex + 8;
            int nOnChipRssiIndex = nSensorCodeIndex + 2;
            int nTempCodeIndex = nOnChipRssiIndex + 2;
            int nTempIndex = nTempCodeIndex + 2;
            int nRssiIndex = nTempIndex + 2;
            // Only the RSSI start is bounds-checked. If it equals the buffer length, copyOfRange
            // zero-fills the one RSSI char.
            if (nRssiIndex > cRecByteBuf.length) {
                return null;
            }

            /**
             * 返回数据缓存；
             **/
            char[] originDataBuf = new char[nRecLen];  //协议地址域中的数据
            int nDataLen = nRecLen - 2;
            char[] cDataChars = new char[nDataLen];

            char cADatas[] = Arrays.copyOfRange(cRecByteBuf, 1, nTagLenIndex);
            // The EPC is buffer chars 3 through nRecLen. For example, nRecLen 14 gives
            // buffer[3..14], 12 values, 24 hex digits.
            cDataChars = Arrays.copyOfRange(cADatas, 2, nDataLen + 2);

            char[] byUserDatas = new char[nTagLen];
            if (nTagLen > 0) {
                Arrays.copyOfRange(cRecByteBuf, nTagDataStartIndex, nTagDataEndIndex);
            }

            char[] byCalibration = Arrays.copyOfRange(cRecByteBuf, nCaliIndex, nSensorCodeIndex);
            char[] bySensorCode = Arrays.copyOfRange(cRecByteBuf, nSensorCodeIndex, nOnChipRssiIndex);
            char[] byOnChipRssi = Arrays.copyOfRange(cRecByteBuf, nOnChipRssiIndex, nTempCodeIndex);
            char[] byTempCode = Arrays.copyOfRange(cRecByteBuf, nTempCodeIndex, nTempIndex);
            char[] byTemp = Arrays.copyOfRange(cRecByteBuf, nTempIndex, nRssiIndex);
            char[] byRSSI = Arrays.copyOfRange(cRecByteBuf, nRssiIndex, nRssiIndex + 1);

            UHFTempTagDataInfo tagUhfData = new UHFTempTagDataInfo();
            tagUhfData.setRssi(byRSSI[0]);
            tagUhfData.setCalibrationData(StringUtility.chars2HexString(byCalibration, byCalibration.length));
            tagUhfData.setEpc(StringUtility.chars2HexString(cDataChars, cDataChars.length));
            // Big-endian signed 16-bit value, then integer division by 10. For example,
            // 0xFF38 = -200 gives -200 / 10 = -20.
            tagUhfData.setTemperature("" + (((short) ((byTemp[0] & 0xFF) << 8 | (byTemp[1] & 0xFF))) / 10));
            tagUhfData.setOnChipRssi(StringUtility.chars2HexString(byOnChipRssi, byOnChipRssi.length));
            tagUhfData.setSensorCode(StringUtility.chars2HexString(bySensorCode, bySensorCode.length));
            tagUhfData.setTempCode(StringUtility.chars2HexString(byTempCode, byTempCode.length));

            return tagUhfData;
        }

        return null;
    }

    @Override
    public UHFTempTagDataInfo uhfGetTempTagReceived_OnChipRSSI_TempeCode() {
        //获取温度和标签
        char[] cRecByteBuf = new char[150];
        // Same frame as uhfGetTempTagReceived but without the calibration and sensor code fields.
        // For example, nRecLen 14 with no tag data puts on-chip RSSI at 16-17, temp code 18-19,
        // temperature 20-21 and RSSI at 22.
        int nRet = getDeviceAPI().UHFGetTempTagReceived2(cRecByteBuf);
        if (nRet > 0) {
            /**
             * 获取温度标签数据的有效长度；
             **/
            char nRecLen = cRecByteBuf[0];
            int nTagLenIndex = nRecLen + 1;
            // Requires at least 2 address chars, since the EPC skips the first two, and requires
            // the tag length index to fall inside the 150-char buffer.
            if (nRecLen < 2 || nTagLenIndex >= cRecByteBuf.length) {
                return null;
            }

            /**
             * 获取响应命令参数中标签数据的长度;
             **/
            char nTagLen = cRecByteBuf[nTagLenIndex];

            /**
             * 获取响应命令参数中标签数据的起始位置；
             **/
            int nTagDataStartIndex;
            if (nTagLen > 0) {
                nTagDataStartIndex = nRecLen + 2;
            } else {
                nTagDataStartIndex = nTagLenIndex;
            }
            int nTagDataEndIndex = nTagDataStartIndex + nTagLen;

            /**
             * 各数据域的起始位置；
             **/
            int nOnChipRssiIndex = nTagDataEndIndex + 1;
            int nTempCodeIndex = nOnChipRssiIndex + 2;
            int nTempIndex = nTempCodeIndex + 2;
            int nRssiIndex = nTempIndex + 2;
            if (nRssiIndex > cRecByteBuf.length) {
                return null;
            }

            /**
             * 返回数据缓存；
             **/
            char[] originDataBuf = new char[nRecLen];  //协议地址域中的数据
            int nDataLen = nRecLen - 2;
            char[] cDataChars = new char[nDataLen];

            char cADatas[] = Arrays.copyOfRange(cRecByteBuf, 1, nTagLenIndex);
            cDataChars = Arrays.copyOfRange(cADatas, 2, nDataLen + 2);

            char[] byUserDatas = new char[nTagLen];
            if (nTagLen > 0) {
                Arrays.copyOfRange(cRecByteBuf, nTagDataStartIndex, nTagDataEndIndex);
            }

            char[] byOnChipRssi = Arrays.copyOfRange(cRecByteBuf, nOnChipRssiIndex, nTempCodeIndex);
            char[] byTempCode = Arrays.copyOfRange(cRecByteBuf, nTempCodeIndex, nTempIndex);
            char[] byTemp = Arrays.copyOfRange(cRecByteBuf, nTempIndex, nRssiIndex);
            char[] byRSSI = Arrays.copyOfRange(cRecByteBuf, nRssiIndex, nRssiIndex + 1);

            UHFTempTagDataInfo tagUhfData = new UHFTempTagDataInfo();
            tagUhfData.setEpc(StringUtility.chars2HexString(cDataChars, cDataChars.length));
            tagUhfData.setOnChipRssi(StringUtility.chars2HexString(byOnChipRssi, byOnChipRssi.length));
            tagUhfData.setTempCode(StringUtility.chars2HexString(byTempCode, byTempCode.length));
            // Same signed 16-bit, divide-by-10 decoding as the other parser. For example, 0x00FA =
            // 250 gives "25".
            tagUhfData.setTemperature("" + (((short) ((byTemp[0] & 0xFF) << 8 | (byTemp[1] & 0xFF))) / 10));
            tagUhfData.setRssi(byRSSI[0]);


            return tagUhfData;
        }
        return null;
    }

    @Override
    public boolean writeCalibrationData(String accessPwd, int memBank, int offet, String writeDatas) {
        // The password and data must both be non-empty. The password must also convert to chars,
        // or false is returned without a device call.
        if ((accessPwd == null) || (accessPwd.length() == 0) || (writeDatas == null) || (writeDatas.length() == 0)) {
            return false;
        }

        char[] cPwd = StringUtility.hexString2Chars(accessPwd);

        if (cPwd == null) {
            return false;
        }

        char[] cWriteDatas = StringUtility.hexString2Chars(writeDatas);
        // offet goes through the same ×100 encoding as the time arguments, so 3 becomes 300 =
        // {0x01, 0x2C}.
        char[] cTime = encodeHundredMs(offet);
        int nRet = getDeviceAPI().UHFWriteCalibrationData(cPwd, (char) memBank, cTime, cWriteDatas);

        return (nRet == 0) ? true : false;
    }
}
