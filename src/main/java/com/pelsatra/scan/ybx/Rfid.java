package com.pelsatra.scan.ybx;

/**
 * One tag read: its value (EPC, or TID in TID mode), the TID when read together, and the signal
 * strength as the reader reports it.
 */
public class Rfid {
    private String tagValue;
    private String tagTid;
    private Long rssi;

    /**
     * Leaves the TID null; use the three-argument form when the TID was read too.
     */
    public Rfid(String tagValue, Long rssi) {
        this.tagValue = tagValue;
        this.rssi = rssi;
    }

    public Rfid(String tagValue, String tid, Long rssi) {
        this.tagValue = tagValue;
        this.tagTid = tid;
        this.rssi = rssi;
    }

    public String getTagValue() {
        return tagValue;
    }

    public String getTagTid() {
        return tagTid;
    }

    public Long getRssi() {
        return rssi;
    }
}
