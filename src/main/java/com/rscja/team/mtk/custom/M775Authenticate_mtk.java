/*
 * Singleton that runs a UHF tag authenticate command through the device API it inherits from m,
 * optionally narrowed by a tag filter given as bank, bit address, bit length and hex data. The
 * 22-byte reply is split into challenge, shortened TID and tag response hex strings. A missing
 * filter, too little filter data or a reply of any other length all yield null. The no-argument
 * overload sends an empty filter.
 */
package com.rscja.team.mtk.custom;

import android.util.Log;

import com.rscja.custom.M775Authenticate;
import com.rscja.custom.interfaces.IM775Authenticate;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.team.mtk.deviceapi.m;
import com.rscja.utility.StringUtility;

import java.util.Arrays;

public class M775Authenticate_mtk extends m implements IM775Authenticate {

    private static M775Authenticate_mtk single = null;

    protected M775Authenticate_mtk() throws ConfigurationException {

    }

    /**
     * Double-checked lazy creation; if the constructor throws ConfigurationException the trace is
     * printed, single stays null and this returns null, so the next call tries again.
     */
    public synchronized static M775Authenticate_mtk getInstance() {
        if (single == null) {
            synchronized (M775Authenticate_mtk.class) {
                if (single == null) {
                    try {
                        single = new M775Authenticate_mtk();
                    } catch (ConfigurationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return single;
    }
    @Override
    public M775Authenticate.AuthenticateInfo UHFAuthenticate(int filterBank, int filterAddr, int filterDataLen, String filterDatas) {
        byte[] data = null;
        if (filterDataLen > 0) {
            if (StringUtility.isEmpty(filterDatas)) {
                return null;
            }
            // Bit length rounded up to whole bytes, e.g. filterDataLen 12 gives 12/8 = 1 plus 1
            // for the 4 leftover bits = 2 bytes, so filterDatas needs at least 4 hex digits once
            // spaces are removed.
            int fdataByteLen = (int) (filterDataLen / 8) + (filterDataLen % 8 == 0 ? 0 : 1);
            if (filterDatas.replace(" ", "").length() / 2 < fdataByteLen) {
                return null;
            }
        } else {
            // With no filter the length is forced to 0 and a one-byte placeholder is converted, so
            // the device call never receives a null array.
            filterDatas = "00";
            filterDataLen = 0;
        }
        byte[] jData = new byte[10];
        byte[] datas = StringUtility.hexString2Bytes(filterDatas);
        int password = 0;
        int jKeyId = 0;

        Log.d("UHFAuthenticate","password="+password);
        Log.d("UHFAuthenticate","filterBank="+filterBank);
        Log.d("UHFAuthenticate","filterAddr="+filterAddr);
        Log.d("UHFAuthenticate","filterDatas="+datas);
        Log.d("UHFAuthenticate","filterDataLen="+filterDataLen);
        Log.d("UHFAuthenticate","jkeyId="+jKeyId);
        Log.d("UHFAuthenticate","jtData="+jData.length);

        data = getDeviceAPI().UHFAuthenticateCommon(password,  filterBank, filterAddr, datas, filterDataLen,  jKeyId , jData);

        // Expected reply is 3*6+4 = 22 bytes: bytes 0-5 challenge, 6-13 shortened TID, 14-21 tag
        // response.
        if (data != null && data.length == 3 * 6 + 4) {
            M775Authenticate.AuthenticateInfo authenticateInfo = new M775Authenticate.AuthenticateInfo();
            authenticateInfo.setHexChallenge(StringUtility.bytes2HexString(Arrays.copyOfRange(data, 0, 6)));
            authenticateInfo.setHexTagsShortenedTID(StringUtility.bytes2HexString(Arrays.copyOfRange(data, 6, 6 + 8)));
            authenticateInfo.setHexTagResponse(StringUtility.bytes2HexString(Arrays.copyOfRange(data, 6 + 8, 6 + 8 + 8)));
            return authenticateInfo;
        }

        return null;
    }

    @Override
    public M775Authenticate.AuthenticateInfo UHFAuthenticate() {
        return UHFAuthenticate(0, 0, 0, "00");
    }
}
