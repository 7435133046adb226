/*
 * Runs a tag authentication exchange through the device API and splits the 22-byte reply into
 * three hex strings. getInstance lazily creates one shared instance. UHFAuthenticate checks that
 * the filter hex is long enough for the given bit length, then calls UHFAuthenticateCommon with
 * key id 0 and a 10-byte buffer. The no-argument overload sends an empty filter.
 */
package com.rscja.team.qcom.uhf;

import android.util.Log;

import com.rscja.custom.M775Authenticate;
import com.rscja.custom.interfaces.IM775Authenticate;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.team.qcom.deviceapi.RFIDWithUHFBase;
import com.rscja.utility.StringUtility;

import java.util.Arrays;

public class M775Authenticator extends RFIDWithUHFBase implements IM775Authenticate {

    private static M775Authenticator instance;

    protected M775Authenticator() throws ConfigurationException {
    }

    /**
     * 获取单例实例
     *
     * @return 单例对象，创建失败时返回null
     */
    public static synchronized M775Authenticator getInstance() {
        // The instance is created at most once inside the synchronized method. If the constructor
        // throws ConfigurationException, the trace is printed and null is returned, so the next
        // call tries again.
        if (instance == null) {
            synchronized (M775Authenticator.class) {
                if (instance == null) {
                    try {
                        instance = new M775Authenticator();
                    } catch (ConfigurationException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }


    @Override
    public M775Authenticate.AuthenticateInfo UHFAuthenticate(int filterBank, int filterAddr, int filterDataBitLen, String filterData) {
        if (filterDataBitLen > 0) {
            if (StringUtility.isEmpty(filterData))
                return null;
            else {
                // Rounds the bit length up to whole bytes. For example, 12 bits gives 12/8 + 1 = 2
                // bytes, so filterData must hold at least 4 hex digits once spaces are removed.
                int i = (filterDataBitLen % 8 == 0) ? 0 : 1;
                int filterDataByteLen = filterDataBitLen / 8 + i;
                if ((filterData.replace(" ","").length() / 2) < filterDataByteLen){
                    return null;
                }
            }

        } else {
            // With no filter, one placeholder byte "00" is sent with a bit length of 0, so the
            // device ignores its content.
            filterData = "00";
            filterDataBitLen = 0;
        }
        int jkeyId = 0; //Verify with password = 0
        byte[] jtData = new byte[10];
        byte[] filterDatas = StringUtility.hexString2Bytes(filterData);
        Log.d("UHFAuthenticate", "password=" + jkeyId);
        Log.d("UHFAuthenticate", "filterBank=" + filterBank);
        Log.d("UHFAuthenticate", "filterAddr=" + filterAddr);
        Log.d("UHFAuthenticate", "filterDatas=" + filterDatas);
        Log.d("UHFAuthenticate", "filterDataLen=" + filterDataBitLen);
        Log.d("UHFAuthenticate", "jkeyId=" + jkeyId);
        Log.d("UHFAuthenticate", "jtData=" + jtData.length);
        byte[] bytes = getDeviceAPI().UHFAuthenticateCommon(jkeyId, filterBank, filterAddr, filterDatas, filterDataBitLen , 0, jtData);
        // Only an exactly 22-byte reply is parsed: bytes 0-5 are the challenge, 6-13 the shortened
        // TID and 14-21 the tag response. A null reply or any other length gives null.
        if (bytes != null && bytes.length == 22) {
            //将获取到的信息解析出来
            M775Authenticate.AuthenticateInfo authenticateInfo = new M775Authenticate.AuthenticateInfo();
            byte[] hexChallengeBytes = Arrays.copyOfRange(bytes, 0, 6);
            authenticateInfo.setHexChallenge(StringUtility.bytes2HexString(hexChallengeBytes));

            byte[] hexTagsShortenedTIDBytes = Arrays.copyOfRange(bytes, 6, 14);
            authenticateInfo.setHexTagsShortenedTID(StringUtility.bytes2HexString(hexTagsShortenedTIDBytes));

            byte[] hexTagResponseBytes = Arrays.copyOfRange(bytes, 14, 22);
            authenticateInfo.setHexTagResponse(StringUtility.bytes2HexString(hexTagResponseBytes));

            return authenticateInfo;
        }

        return null;
    }

    @Override
    public M775Authenticate.AuthenticateInfo UHFAuthenticate() {
        return UHFAuthenticate(0,0,0,"00");
    }
}
