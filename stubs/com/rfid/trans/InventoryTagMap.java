package com.rfid.trans;

/**
 * Stand-in for the RRU UHF library (YBX7): one inventoried tag with its last RSSI, the antennas
 * it was seen on (bit mask) and its read count.
 */
public class InventoryTagMap {
    public String strEPC;
    public String strRSSI;
    public int antenna;
    public int nReadCount;
}
