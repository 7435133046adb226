package com.seuic.uhf;

/**
 * Stand-in for the SEUIC UHF SDK: one tag read (EPC id, the embedded data read with it, RSSI in
 * dBm).
 */
public class EPC {
    String id;
    String embeded;
    public int rssi;

    public EPC() {
    }

    public String getId() {
        return id;
    }

    public String getEmbeded() {
        return embeded;
    }
}
