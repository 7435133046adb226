package com.zebra.rfid.api3;

/**
 * Stand-in for the RFID SDK of the TC20's RFID sled (only what BmTC20Reader calls): one tag
 * report, with the EPC, the TID (null when the tag has none) and the peak RSSI in dBm.
 */
public class TagData {
    private final String tagID;
    private final String tid;
    private final short peakRSSI;

    TagData(String tagID, String tid, short peakRSSI) {
        this.tagID = tagID;
        this.tid = tid;
        this.peakRSSI = peakRSSI;
    }

    public String getTagID() {
        return tagID;
    }

    public String getTID() {
        return tid;
    }

    public short getPeakRSSI() {
        return peakRSSI;
    }
}
