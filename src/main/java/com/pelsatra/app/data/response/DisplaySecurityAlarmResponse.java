/*
 * Carries a command name and a list of entries, each pairing an IP string with an integer alarm
 * count, as plain fields with accessors and no logic.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

public class DisplaySecurityAlarmResponse extends BaseResponse {
    /**
     * Datas : [{"IP":"192.168.99.111","AlarmCount":4}]
     * Cmd : Start
     */

    private String Cmd;
    /**
     * Null until set, which is not the same as an empty list, so callers must check for null
     * before iterating.
     */
    private List<DataBean> Datas;

    public List<DataBean> getDatas() {
        return Datas;
    }

    public void setDatas(List<DataBean> Datas) {
        this.Datas = Datas;
    }

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String Cmd) {
        this.Cmd = Cmd;
    }





    public static class DataBean  extends  BaseData{
        /**
         * IP : 192.168.99.111
         * AlarmCount : 4
         */

        private int AlarmCount;
        private String IP;

        /**
         * AlarmCount is a primitive int, so a missing count reads as 0 rather than null.
         */
        public int getAlarmCount() {
            return AlarmCount;
        }

        public void setAlarmCount(int AlarmCount) {
            this.AlarmCount = AlarmCount;
        }

        public String getIP() {
            return IP;
        }

        public void setIP(String IP) {
            this.IP = IP;
        }
    }



}
