/*
 * Holds a command name and a list of reader entries, each with an IP, an AntCount, a device
 * number, a version string and a tag total. Besides the no-argument constructor, each entry has
 * two constructors for building entries in code, and these leave the fields they don't set at null
 * or 0.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

public class FittingRoomReaderResponse extends BaseResponse {


    private String Cmd;
    private List<DataBean> Datas;

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public List<DataBean> getDatas() {
        return Datas;
    }

    public void setDatas(List<DataBean> datas) {
        Datas = datas;
    }

    public static class DataBean extends BaseData{

        private String IP;
        private int AntCount;
        private String DeviceNo;
        /**
         * Version is a String here, unlike the int version fields of the order responses.
         */
        private String Version;
        private int TagTotal;
        /**
         * The no-argument constructor lets Gson create entries through it. Of the other two, the
         * two-argument one leaves DeviceNo null.
         */
        public DataBean(){}
        public DataBean(String IP, int AntCount) {
            this.IP = IP;
            this.AntCount = AntCount;
        }
        public DataBean(String IP, int AntCount, String DeviceNo) {
            this.IP = IP;
            this.AntCount = AntCount;
            this.DeviceNo = DeviceNo;
        }
        public String getIP() {
            return IP;
        }

        public void setIP(String IP) {
            this.IP = IP;
        }

        public int getAntCount() {
            return AntCount;
        }

        public void setAntCount(int AntCount) {
            this.AntCount = AntCount;
        }

        public String getDeviceNo() {
            return DeviceNo;
        }

        public void setDeviceNo(String DeviceNo) {
            this.DeviceNo = DeviceNo;
        }

        public String getVersion() {
            return Version;
        }

        public void setVersion(String Version) {
            this.Version = Version;
        }

        public int getTagTotal() {
            return TagTotal;
        }

        public void setTagTotal(int TagTotal) {
            this.TagTotal = TagTotal;
        }
    }
}
