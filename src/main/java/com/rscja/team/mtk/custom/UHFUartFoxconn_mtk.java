/*
 * Singleton that writes a block of hex data to the tag whose EPC is given, through the device API
 * it inherits from m. An optional filter (bit length plus hex data) and a target bank and address
 * shape the write. The short overload supplies fixed filter settings and delegates to the full
 * one. The full one validates hex input, converts it to bytes and returns true only on a zero
 * device result.
 */
package com.rscja.team.mtk.custom;

import com.rscja.custom.interfaces.IUHFUartFoxconn;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.team.mtk.deviceapi.m;
import com.rscja.utility.StringUtility;

public class UHFUartFoxconn_mtk  extends m implements IUHFUartFoxconn {

    private static UHFUartFoxconn_mtk single = null;
    private UHFUartFoxconn_mtk() throws ConfigurationException {

    }
    public synchronized static UHFUartFoxconn_mtk getInstance() {
        if (single == null) {
            synchronized (UHFUartFoxconn_mtk.class) {
                if (single == null) {
                    try {
                        single = new UHFUartFoxconn_mtk();
                    } catch (ConfigurationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return single;
    }

    @Override
    public boolean writeScreenBlockData(String epc, int filterBank, int filterAddr, String filterData) {
        // Fixed settings: startScreenMemory 1, address 0, no filter; the caller's filterBank and
        // filterAddr become the target bank and address, and filterData becomes the data written.
        return writeScreenBlockData(epc,1,0,0,"00",filterBank,filterAddr,filterData);

    }
    @Override
    public boolean writeScreenBlockData(String epc, int startScreenMemory, int addrScreenMemory, int filterDataLen, String filterData, int filterBank, int addrTran, String detailedInformationData) {
        // EPC and data must be non-empty hex, otherwise false is returned before any device call.
        if (StringUtility.isEmpty(epc) || !StringUtility.isHexNumberRex(epc)) {
            return false;
        }
        if (StringUtility.isEmpty(detailedInformationData) || !StringUtility.isHexNumberRex(detailedInformationData)) {
            return false;
        }
        if (filterDataLen > 0) {
            if (StringUtility.isEmpty(filterData)) {
                return false;
            }
            // Rounds bits up to bytes, e.g. 20 bits gives 2 + 1 = 3 bytes, requiring at least 6
            // hex digits after spaces are stripped.
            int fdataByteLen = (int) (filterDataLen / 8) + (filterDataLen % 8 == 0 ? 0 : 1);
            if (filterData.replace(" ", "").length() / 2 < fdataByteLen) {
                return false;
            }
        } else {
            filterData = "00";
            filterDataLen = 0;
        }
        // Bank 3 is always passed as memBank, alongside the caller's filterBank.
        byte memBank = 3;

        byte[] epcData = StringUtility.hexString2Bytes(epc);
        byte[] datas = StringUtility.hexString2Bytes(filterData);
        byte[] detailedData = StringUtility.hexString2Bytes(detailedInformationData);

        int result = getDeviceAPI().UHFWriteScreenBlock(epcData, (byte) startScreenMemory, addrScreenMemory, filterDataLen, datas, memBank, filterBank, addrTran, detailedData);

        // Only a device result of 0 counts as success; any other code gives false.
        if (result == 0) {
            return true;
        }
        return false;
    }

}
