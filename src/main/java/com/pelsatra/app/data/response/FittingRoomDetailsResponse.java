/*
 * Has the same shape as the tag count message plus a Group string, parsed from JSON by exact field
 * name. Count is stored as sent and is not checked against the size of tagRecords, which stays
 * null if its key is missing.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

public class FittingRoomDetailsResponse extends BaseResponse{

    private String Cmd;
    private String houseCode;
    private String deviceNo;
    /**
     * Group is a String here, while the reader settings hold GroupN as ints. Gson reads a JSON
     * number sent for it as text, so 3 becomes "3".
     */
    private String Group;
    private int Count;
    private List<DataBean> tagRecords;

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

    public String getGroup() {
        return Group;
    }

    public void setGroup(String group) {
        Group = group;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public List<DataBean> getTagRecords() {
        return tagRecords;
    }

    public void setTagRecords(List<DataBean> tagRecords) {
        this.tagRecords = tagRecords;
    }

    public  static class DataBean  extends BaseData{

        private String tag;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
