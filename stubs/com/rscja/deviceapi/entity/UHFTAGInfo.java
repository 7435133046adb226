package com.rscja.deviceapi.entity;

/**
 * Stand-in for the Chainway device SDK: one tag read (EPC, TID, USER data, RSSI).
 */
public class UHFTAGInfo {
    private String epc;
    private String tid;
    private String user;
    private String rssi;

    public UHFTAGInfo() {
    }

    public String getEPC() {
        return epc;
    }

    public void setEPC(String epc) {
        this.epc = epc;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }
}
