/*
 * Maps one JSON message onto typed fields with Gson. objectFromData hands the whole text to a new
 * Gson, which fills the fields declared here, those inherited from RobtResponse, and each element
 * of data as a DataBean. No field is checked or converted after parsing, so each value is what the
 * JSON carried, or the Java default when its key is absent.
 */
package com.pelsatra.app.data.response;

import com.google.gson.Gson;

import java.util.List;

public class RobtRfidResponse extends RobtResponse {

    /**
     * Gson matches JSON keys to these field names exactly and case-sensitively, so renaming one,
     * even to Java style, leaves it at its default unless a serialized-name annotation is added.
     */
    private int ANT;
    private String MarkerID;
    private int MoneyCount;
    private int MoneyType;
    private int PlotNum;
    private int RFIDStatus;
    /**
     * This is the only fractional field here; Gson rejects a fractional number sent for any of the
     * int fields instead of truncating it.
     */
    private double RSSI;
    private int SackID;
    private String TaskID;
    /**
     * Kept as text; nothing here parses it into a date or time.
     */
    private String Time;
    private int Version;
    private List<DataBean> data;

    public int getANT() {
        return ANT;
    }

    public void setANT(int ANT) {
        this.ANT = ANT;
    }

    public String getMarkerID() {
        return MarkerID;
    }

    public void setMarkerID(String MarkerID) {
        this.MarkerID = MarkerID;
    }

    public int getMoneyCount() {
        return MoneyCount;
    }

    public void setMoneyCount(int MoneyCount) {
        this.MoneyCount = MoneyCount;
    }

    public int getMoneyType() {
        return MoneyType;
    }

    public void setMoneyType(int MoneyType) {
        this.MoneyType = MoneyType;
    }

    public int getPlotNum() {
        return PlotNum;
    }

    public void setPlotNum(int PlotNum) {
        this.PlotNum = PlotNum;
    }

    public int getRFIDStatus() {
        return RFIDStatus;
    }

    public void setRFIDStatus(int RFIDStatus) {
        this.RFIDStatus = RFIDStatus;
    }

    public double getRSSI() {
        return RSSI;
    }

    public void setRSSI(double RSSI) {
        this.RSSI = RSSI;
    }

    public int getSackID() {
        return SackID;
    }

    public void setSackID(int SackID) {
        this.SackID = SackID;
    }

    public String getTaskID() {
        return TaskID;
    }

    public void setTaskID(String TaskID) {
        this.TaskID = TaskID;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int Version) {
        this.Version = Version;
    }

    /**
     * Malformed JSON makes Gson throw JsonSyntaxException rather than return a partial object.
     */
    public static RobtRfidResponse objectFromData(String str) {
        return new Gson().fromJson(str, RobtRfidResponse.class);
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so Gson can create elements without an enclosing response. Its three fields repeat
     * names of the outer class but are filled only from the objects inside the data array.
     */
    public static class DataBean {
        public static DataBean objectFromData(String str) {
            return new Gson().fromJson(str, DataBean.class);
        }

        private String MarkerID;
        private String TaskID;
        private String Time;

        public String getMarkerID() {
            return MarkerID;
        }

        public void setMarkerID(String MarkerID) {
            this.MarkerID = MarkerID;
        }

        public String getTaskID() {
            return TaskID;
        }

        public void setTaskID(String TaskID) {
            this.TaskID = TaskID;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }
    }
}
