package com.rscja.deviceapi;

import com.rscja.deviceapi.exception.ConfigurationException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the Chainway device SDK's UHF module (C76). There is no radio: the run hands tags
 * in with feedTag; a continuous inventory puts every tag in the field into the read buffer when
 * it starts and each fed tag when it is fed. A tag is read as its UII (PC word + EPC) and its
 * RSSI. Power is recorded.
 */
public class RFIDWithUHF {
    public enum SingleModeEnum {
        MORE
    }

    private static RFIDWithUHF instance;
    private static final Map<String, String> field = new LinkedHashMap<>();

    private final Queue<String[]> buffer = new ConcurrentLinkedQueue<>();
    private volatile boolean initialized;
    private volatile boolean inventory;
    private int power;

    public static synchronized RFIDWithUHF getInstance() throws ConfigurationException {
        if (instance == null) {
            instance = new RFIDWithUHF();
        }
        return instance;
    }

    /**
     * Puts a tag with its RSSI into the field, or updates it.
     */
    public static void feedTag(String epc, int rssi) {
        String key = epc.toUpperCase();
        synchronized (RFIDWithUHF.class) {
            field.put(key, String.valueOf(rssi));
        }
        RFIDWithUHF reader = instance;
        if (reader != null && reader.inventory) {
            reader.buffer.add(read(key, String.valueOf(rssi)));
        }
    }

    private static String[] read(String epc, String rssi) {
        return new String[]{uii(epc), epc, rssi};
    }

    private static String uii(String epc) {
        return String.format("%04X", (epc.length() / 4) << 11) + epc;
    }

    public int getPower() {
        return power;
    }

    public boolean init() {
        initialized = true;
        return true;
    }

    public boolean free() {
        inventory = false;
        initialized = false;
        return true;
    }

    public boolean setPower(int power) {
        this.power = power;
        return initialized;
    }

    public boolean setPwm(int workTime, int waitTime) {
        return initialized;
    }

    public boolean setReadMode(SingleModeEnum mode) {
        return initialized;
    }

    public boolean setFrequencyMode(byte mode) {
        return initialized;
    }

    public boolean setFreHop(float frequency) {
        return initialized;
    }

    public String inventorySingleTag() {
        synchronized (RFIDWithUHF.class) {
            if (!initialized || field.isEmpty()) {
                return null;
            }
            return uii(field.keySet().iterator().next());
        }
    }

    public String convertUiiToEPC(String uii) {
        return uii == null || uii.length() < 4 ? null : uii.substring(4);
    }

    public boolean startInventoryTag(int flag, int q) {
        if (!initialized) {
            return false;
        }
        buffer.clear();
        synchronized (RFIDWithUHF.class) {
            for (Map.Entry<String, String> entry : field.entrySet()) {
                buffer.add(read(entry.getKey(), entry.getValue()));
            }
        }
        inventory = true;
        return true;
    }

    public boolean stopInventory() {
        inventory = false;
        return initialized;
    }

    /**
     * [0] UII, [1] EPC, [2] RSSI; null when the buffer is empty.
     */
    public String[] readTagFromBuffer() {
        return inventory ? buffer.poll() : null;
    }

    public String readUidFromBuffer() {
        String[] read = readTagFromBuffer();
        return read == null ? null : read[0];
    }
}
