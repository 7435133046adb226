/*
 * Carries a command name and a list of device entries. Each entry gives DeviceNo, AlarmCount, IP,
 * IsMaster, AntCount and Version as plain fields with getters and setters and no logic.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

public class DisplaySecurityDoorResponse extends BaseResponse {
    private String Cmd;
    /**
     * Null until set, so check for null before iterating.
     */
    private List<DataBean> Datas;

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String Cmd) {
        this.Cmd = Cmd;
    }

    public List<DataBean> getDatas() {
        return Datas;
    }

    public void setDatas(List<DataBean> Datas) {
        this.Datas = Datas;
    }




    /**
     * A static nested class, so it can be created without an enclosing response, unlike the inner
     * DataBean in the details and epc responses.
     */
    public static class DataBean  extends BaseData{
        /**
         * DeviceNo : 00004e20
         * AlarmCount : 0
         * IP : 192.168.99.171
         * IsMaster : 0
         * AntCount : 1
         */

        private String DeviceNo;
        private int AlarmCount;
        private String IP;
        /**
         * IsMaster is an int, not a boolean, and an absent value reads as 0, the same as the
         * sample above.
         */
        private int IsMaster;
        private int AntCount;
        /**
         * Version is not in the sample comment above. As a String it stays null when absent, while
         * the int fields read as 0.
         */
        private String Version;

        public String getDeviceNo() {
            return DeviceNo;
        }

        public void setDeviceNo(String DeviceNo) {
            this.DeviceNo = DeviceNo;
        }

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

        public int getIsMaster() {
            return IsMaster;
        }

        public void setIsMaster(int IsMaster) {
            this.IsMaster = IsMaster;
        }

        public int getAntCount() {
            return AntCount;
        }

        public void setAntCount(int AntCount) {
            this.AntCount = AntCount;
        }

        public String getVersion() {
            return Version;
        }

        public void setVersion(String Version) {
            this.Version = Version;
        }
    }
}
