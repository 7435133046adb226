/*
 * Extends the reader so that, after setEPCAndTidReservedModeEx succeeds, tags from
 * inventorySingleTag and readTagFromBuffer have their user field split into an "epcArea" extra
 * value and reserved data. epcWords and reservedWords hold the word counts of that mode. Every
 * other mode setter resets both to zero, which turns the split off. The split changes the same
 * UHFTAGInfo object the base class returned and then hands it back.
 */
package com.rscja.team.qcom.uhf;

import com.rscja.custom.interfaces.IRFIDWithUHFShuangYingDianZi;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.team.qcom.deviceapi.RFIDWithUHFBase;
import com.rscja.utility.StringUtility;

public class UHFDualAreaTagReader extends RFIDWithUHFBase implements IRFIDWithUHFShuangYingDianZi {
    /**
     * RFID超高频单例模式
     */
    private static UHFDualAreaTagReader instance;
    /**
     * Word counts of the configured EPC and reserved parts. Each word is 4 hex characters in the
     * user string. Zero means that part is not split out.
     */
    private int epcWords = 0;
    private int reservedWords = 0;

    protected UHFDualAreaTagReader() throws ConfigurationException {
    }

    /**
     * The do/while(false) lets each guard break out and return the input unchanged. For example,
     * with epcWords 6 and reservedWords 2, the user field must be at least 32 characters:
     * characters 0-23 become "epcArea", 24-31 become reserved, and the user field is then set to
     * null.
     */
    private UHFTAGInfo splitUserArea(UHFTAGInfo uhfTagInfo) {
        UHFTAGInfo result = uhfTagInfo;
        do {
            if (uhfTagInfo == null)
                break;
            if (epcWords <= 0 && reservedWords <= 0)
                break;
            // A null user field, or one shorter than the configured words, is left as it is
            // instead of failing in substring.
            if (uhfTagInfo.getUser() == null || uhfTagInfo.getUser().length() < epcWords * 4 + reservedWords * 4)
                break;

            String userArea = uhfTagInfo.getUser();
            if (epcWords > 0 && reservedWords > 0) {
                //将户区中epc和reserved数据剔除
                uhfTagInfo.setExtraData("epcArea", userArea.substring(0, epcWords * 4));
                uhfTagInfo.setReserved(userArea.substring(epcWords * 4, epcWords * 4 + reservedWords * 4));
                uhfTagInfo.setUser(null);
            } else if (epcWords > 0) {
                //将户区中epc数据剔除
                uhfTagInfo.setExtraData("epcArea", userArea.substring(0, epcWords * 4));
                uhfTagInfo.setUser(null);
            } else if (reservedWords > 0) {
                //将户区中reserved数据剔除
                uhfTagInfo.setReserved(userArea.substring(0, reservedWords * 4));
                uhfTagInfo.setUser(null);
            }

        } while (false);

        return result;
    }

    /**
     * 获取超高频单例实例。
     *
     * @return 返回单例对象。
     */
    public static synchronized UHFDualAreaTagReader getInstance() throws ConfigurationException {
        // Unlike the other singletons here, a constructor failure is passed to the caller as
        // ConfigurationException instead of returning null.
        if (instance == null) {
            synchronized (UHFDualAreaTagReader.class) {
                if (instance == null) {
                    instance = new UHFDualAreaTagReader();
                }
            }
        }
        return instance;
    }

    /**
     * 单次盘点标签，并拆分用户区中的数据。
     *
     * @return 标签数据，失败返回null。
     */
    @Override
    public synchronized UHFTAGInfo inventorySingleTag() {
        return splitUserArea(super.inventorySingleTag());

    }

    @Override
    public synchronized UHFTAGInfo readTagFromBuffer() {
        return splitUserArea(super.readTagFromBuffer());
    }

    @Override
    public synchronized boolean setEPCAndTIDMode() {
        boolean r = super.setEPCAndTIDMode();
        epcWords = 0;
        reservedWords = 0;
        return r;
    }

    @Override
    public boolean setEPCAndTIDUserModeEx(int startAddr, int len, int count, int responseMode, int dataFormat) {
        boolean r = super.setEPCAndTIDUserModeEx(startAddr, len, count, responseMode, dataFormat);
        epcWords = 0;
        reservedWords = 0;
        return r;
    }

    @Override
    public boolean setEPCAndTidReservedModeEx(String accessPwd, int responseMode, int epcLen, int address, int totalLen) {
        //参数校验
        if (epcLen <= 0 || totalLen <= 0)
            throw new IllegalArgumentException("INVALID_PARAMETERS !");
        // The access password must be non-empty hex, or an IllegalArgumentException is thrown
        // before any device call.
        if (StringUtility.isEmpty(accessPwd) || !StringUtility.isHexNumberRex(accessPwd))
            throw new IllegalArgumentException("accessPwd INVALID_PARAMETERS !");

        char[] apwds = StringUtility.hexString2Chars(accessPwd);
        // Packs the first four converted values into one int with value [0] in the top byte. For
        // example, {0x12, 0x34, 0x56, 0x78} becomes 0x12345678.
        int accessPassward = apwds[3] | (apwds[2] << 8) | (apwds[1] << 16) | (apwds[0] << 24);
        int nRet = getDeviceAPI().UHFSetInventoryMode(0x00, accessPassward, 0x01, responseMode,
                epcLen, 0x00, address, totalLen);

        //设置正常 记录解析数据区的长度
        if (nRet == 0) {
            // The word counts are recorded only when the device accepted the mode, so a failed
            // call leaves the previous split settings in place. totalLen is stored as the reserved
            // word count.
            epcWords = epcLen;
            reservedWords = totalLen;
        }
        return (nRet == 0);
    }

    @Override
    public boolean setEPCAndUserReservedModeEx(int startAddr, int len, int count, int responseMode, int dataFormat) {
        boolean r = super.setEPCAndUserReservedModeEx(startAddr, len, count, responseMode, dataFormat);
        epcWords = 0;
        reservedWords = 0;
        return r;
    }

    /**
     * 设置库存获取标签的模式。指定读取EPC正常模式
     *
     * @return true: 成功，false: 失败
     */
    @Override
    public synchronized boolean setEPCMode() {
        boolean r = super.setEPCMode();
        epcWords = 0;
        reservedWords = 0;
        return r;
    }

    @Override
    public boolean setEPCAndTidReservedModeEx(int responseMode, int epcLen, int address, int totalLen) {
        // Uses the all-zero password string with the same validation and split recording.
        return setEPCAndTidReservedModeEx("00000000", responseMode, epcLen, address, totalLen);
    }


}
