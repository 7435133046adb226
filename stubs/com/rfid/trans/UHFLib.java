package com.rfid.trans;

import android.media.SoundPool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the RRU UHF library (YBX7) on /dev/ttyUSB0. There is no radio: the run hands tags
 * in with feedTag and they stay in the field; each Inventory_G2 round takes about ROUND_MS and
 * returns every tag in the field. Power, region and writes are recorded; a write to the EPC bank
 * changes the EPC of the tag.
 */
public class UHFLib {
    private static final long ROUND_MS = 20;
    private static final Map<String, ReadTag> field = new LinkedHashMap<>();
    private static final List<String> writes = new ArrayList<>();

    public static class Param {
        public int Session;
    }

    public Param param = new Param();
    public int NoCardCOunt;
    public boolean isSound;
    private boolean connected;
    private volatile boolean stopped;
    private int power;
    private int region;

    public static synchronized void feedTag(String epc, int rssi, int antenna) {
        ReadTag tag = new ReadTag();
        tag.epcId = epc.toUpperCase();
        tag.rssi = rssi;
        tag.antId = (byte) antenna;
        field.put(tag.epcId, tag);
    }

    public static synchronized void removeTag(String epc) {
        field.remove(epc.toUpperCase());
    }

    /**
     * The writes so far, as "EPC mem wordPtr data result".
     */
    public static synchronized List<String> getWrites() {
        return new ArrayList<>(writes);
    }

    public int getPower() {
        return power;
    }

    public int getRegion() {
        return region;
    }

    public int Connect(String port, int baudRate) {
        connected = true;
        return 0;
    }

    public int DisConnect() {
        connected = false;
        return 0;
    }

    public int Inventory_G2(byte qValue, byte session, List<ReadTag> tags) {
        stopped = false;
        try {
            Thread.sleep(ROUND_MS);
        } catch (InterruptedException e) {
            return -1;
        }
        if (!connected || stopped) {
            return -1;
        }
        synchronized (UHFLib.class) {
            tags.addAll(field.values());
        }
        return 0;
    }

    public void StopRead() {
        stopped = true;
    }

    public int SetRfPower(int power) {
        this.power = power;
        return connected ? 0 : -1;
    }

    public int SetRegion(int region, int maxFre, int minFre) {
        this.region = region;
        return connected ? 0 : -1;
    }

    /**
     * Writes data to bank mem from word wordPtr of the tag with the given EPC; in the EPC bank
     * the data is the new EPC. 0 when written, -1 when not connected or the tag is not in the
     * field.
     */
    public int WriteDataByEPC(String epc, byte mem, byte wordPtr, byte[] password, String data) {
        synchronized (UHFLib.class) {
            ReadTag tag = connected ? field.get(epc.toUpperCase()) : null;
            int result = tag == null ? -1 : 0;
            if (tag != null && mem == 1) {
                field.remove(tag.epcId);
                tag.epcId = data.toUpperCase();
                field.put(tag.epcId, tag);
            }
            writes.add(epc.toUpperCase() + " " + mem + " " + wordPtr + " " + data.toUpperCase() + " " + result);
            return result;
        }
    }

    public void beginSound(boolean sound) {
        isSound = sound;
    }

    public void setsoundid(int soundId, SoundPool soundPool) {
    }
}
