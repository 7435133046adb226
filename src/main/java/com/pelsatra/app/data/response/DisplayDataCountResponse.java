/*
 * Holds a tag count message parsed from JSON: a command name, a house code, a device number, a
 * Count and a list of tag records, each holding one tag string. Count is read as sent; nothing
 * here checks it against the size of tagRecords, which is null when its key is absent.
 */
package com.pelsatra.app.data.response;

import android.extend.data.BaseData;

import java.util.List;

public class DisplayDataCountResponse extends BaseResponse {

    /**
     * Cmd and Count are capitalised to match their JSON keys under Gson's exact-name binding.
     */
    private String Cmd;
    private String houseCode;
    private String deviceNo;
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

    public static class DataBean extends BaseData {

        private String tag;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
