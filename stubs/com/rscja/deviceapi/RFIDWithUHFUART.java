package com.rscja.deviceapi;

import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.exception.ConfigurationException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the Chainway device SDK's UART UHF module (C5). There is no radio: the run hands
 * tags in with feedTag; a continuous inventory puts every tag in the field into the read buffer
 * when it starts and each fed tag when it is fed. Power and writes are recorded; an EPC write
 * changes the EPC of the matched tag.
 */
public class RFIDWithUHFUART {
    private static RFIDWithUHFUART instance;
    private static final Map<String, UHFTAGInfo> field = new LinkedHashMap<>();
    private static final List<String> writes = new ArrayList<>();

    private final Queue<UHFTAGInfo> buffer = new ConcurrentLinkedQueue<>();
    private volatile boolean initialized;
    private volatile boolean inventory;
    private int power;

    public static synchronized RFIDWithUHFUART getInstance() throws ConfigurationException {
        if (instance == null) {
            instance = new RFIDWithUHFUART();
        }
        return instance;
    }

    /**
     * Puts a tag (EPC, TID, RSSI) into the field, or updates it.
     */
    public static void feedTag(String epc, String tid, int rssi) {
        UHFTAGInfo tag = new UHFTAGInfo();
        tag.setEPC(epc.toUpperCase());
        tag.setTid(tid);
        tag.setRssi(String.valueOf(rssi));
        synchronized (RFIDWithUHFUART.class) {
            field.put(tag.getEPC(), tag);
        }
        RFIDWithUHFUART reader = instance;
        if (reader != null && reader.inventory) {
            reader.buffer.add(tag);
        }
    }

    /**
     * The writes so far, as "EPC bank ptr data ok|fail".
     */
    public static synchronized List<String> getWrites() {
        return new ArrayList<>(writes);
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

    public boolean setFrequencyMode(int mode) {
        return initialized;
    }

    public boolean setFreHop(float frequency) {
        return initialized;
    }

    public boolean startInventoryTag() {
        if (!initialized) {
            return false;
        }
        buffer.clear();
        synchronized (RFIDWithUHFUART.class) {
            buffer.addAll(field.values());
        }
        inventory = true;
        return true;
    }

    public boolean stopInventory() {
        inventory = false;
        return initialized;
    }

    public UHFTAGInfo inventorySingleTag() {
        synchronized (RFIDWithUHFUART.class) {
            if (!initialized || field.isEmpty()) {
                return null;
            }
            return field.values().iterator().next();
        }
    }

    public UHFTAGInfo readTagFromBuffer() {
        return inventory ? buffer.poll() : null;
    }

    /**
     * Writes to the tag whose EPC equals filterData (filter on the EPC bank). In the EPC bank a
     * write at word 1 starts with the PC word, at word 2 with the EPC itself.
     */
    public boolean writeData(String accessPwd, int filterBank, int filterPtr, int filterCnt, String filterData,
                             int bank, int ptr, int cnt, String data) {
        synchronized (RFIDWithUHFUART.class) {
            UHFTAGInfo tag = initialized ? field.get(filterData.toUpperCase()) : null;
            boolean ok = tag != null && (bank != 1 || ptr == 1 || ptr == 2);
            if (ok) {
                if (bank == 1) {
                    field.remove(tag.getEPC());
                    tag.setEPC((ptr == 1 ? data.substring(4) : data).toUpperCase());
                    field.put(tag.getEPC(), tag);
                } else if (bank == 3) {
                    tag.setUser(data.toUpperCase());
                }
            }
            writes.add(filterData.toUpperCase() + " " + bank + " " + ptr + " " + data.toUpperCase() + " " + (ok ? "ok" : "fail"));
            return ok;
        }
    }
}
