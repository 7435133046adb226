/*
 * Holds a command name, a house code, a device number and a list of log entries parsed from JSON,
 * each entry pairing a Group string with a Count. The logs list is null when its key is missing,
 * and nothing here sums the Count values or checks that Group values are distinct.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

public class FittingRoomResponse extends BaseResponse {

    private String Cmd;
    private String houseCode;
    private String deviceNo;
    private List<DataBean> logs;

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public List<DataBean> getLogs() {
        return logs;
    }

    public void setLogs(List<DataBean> logs) {
        this.logs = logs;
    }

    public static class DataBean extends BaseData{

        /**
         * Capitalised so that Gson binds them to the JSON keys Group and Count.
         */
        private String Group;
        private int Count;

        public String getGroup() {
            return Group;
        }

        public void setGroup(String group) {
            this.Group = group;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }
    }
}
