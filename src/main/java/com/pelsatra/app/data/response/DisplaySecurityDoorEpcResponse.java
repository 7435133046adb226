/*
 * Carries a command name, an IP string and an alarm count, alongside a list of entries that each
 * hold a single epc string.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

public class DisplaySecurityDoorEpcResponse extends BaseResponse {
    private String Cmd;
    private String IP;
    private int AlarmCount;
    /**
     * Null until set, which is not the same as an empty list, so iterate only after a null check.
     */
    private List<DataBean> Datas;

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public int getAlarmCount() {
        return AlarmCount;
    }

    public void setAlarmCount(int AlarmCount) {
        this.AlarmCount = AlarmCount;
    }

    public List<DataBean> getDatas() {
        return Datas;
    }

    public void setDatas(List<DataBean> Datas) {
        this.Datas = Datas;
    }





    /**
     * A non-static inner class, so constructing one directly needs an enclosing response instance.
     */
    public class DataBean  extends BaseData{

        /**
         * epc : EEE0121120310D5544116B47
         */

        private String epc;

        public String getEpc() {
            return epc;
        }

        public void setEpc(String epc) {
            this.epc = epc;
        }
    }
}
