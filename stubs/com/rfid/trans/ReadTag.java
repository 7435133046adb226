package com.rfid.trans;

/**
 * Stand-in for the RRU UHF library (YBX7): one tag read of an inventory round.
 */
public class ReadTag {
    public String epcId;
    public int rssi;
    public byte antId;
}
