package com.seuic.uhf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SEUIC (AUTOID) UHF SDK. There is no radio: the run hands tags in with feedTag
 * (EPC, embedded data such as the TID, RSSI) and they stay in the field. A running inventory
 * reports every tag in the field to the registered listener when the listener is registered and
 * each fed tag when it is fed; getTagIDs and inventoryOnce read the field. Power, parameters and
 * writes are recorded.
 */
public class UHFService {
    private static UHFService instance;
    private static final Map<String, EPC> field = new LinkedHashMap<>();
    private static final List<String> writes = new ArrayList<>();

    private boolean open;
    private boolean inventory;
    private int power;
    private IReadTagsListener readTagsListener;
    private final Map<Integer, Object> parameters = new LinkedHashMap<>();

    public static synchronized UHFService getInstance() {
        if (instance == null) {
            instance = new UHFService();
        }
        return instance;
    }

    public static void feedTag(String epc, String embedded, int rssi) {
        EPC tag = new EPC();
        tag.id = epc.toUpperCase();
        tag.embeded = embedded;
        tag.rssi = rssi;
        synchronized (UHFService.class) {
            field.put(tag.id, tag);
        }
        UHFService service = instance;
        if (service != null && service.inventory && service.readTagsListener != null) {
            service.readTagsListener.tagsRead(Collections.singletonList(tag));
        }
    }

    /**
     * The writes so far, as "EPC bank start data ok|fail".
     */
    public static synchronized List<String> getWrites() {
        return new ArrayList<>(writes);
    }

    public int getPower() {
        return power;
    }

    public Object getParameter(int key) {
        return parameters.get(key);
    }

    public boolean open() {
        open = true;
        return true;
    }

    public void close() {
        inventory = false;
        open = false;
    }

    public boolean isopen() {
        return open;
    }

    public boolean inventoryStart() {
        inventory = open;
        return inventory;
    }

    public boolean inventoryStop() {
        inventory = false;
        readTagsListener = null;
        return open;
    }

    public void registerReadTags(IReadTagsListener listener) {
        readTagsListener = listener;
        if (inventory && listener != null) {
            listener.tagsRead(getTagIDs());
        }
    }

    public List<EPC> getTagIDs() {
        synchronized (UHFService.class) {
            return open ? new ArrayList<>(field.values()) : new ArrayList<EPC>();
        }
    }

    public boolean inventoryOnce(EPC epc, int timeout) {
        synchronized (UHFService.class) {
            if (!open || field.isEmpty()) {
                return false;
            }
            EPC tag = field.values().iterator().next();
            epc.id = tag.id;
            epc.embeded = tag.embeded;
            epc.rssi = tag.rssi;
            return true;
        }
    }

    public boolean setPower(int power) {
        this.power = power;
        return open;
    }

    public boolean setParameters(int key, int value) {
        parameters.put(key, value);
        return open;
    }

    public boolean setParamBytes(int key, byte[] value) {
        parameters.put(key, value);
        return open;
    }

    /**
     * Writes data to a bank of the tag with the given EPC; bank 1 from word 2 replaces the EPC.
     */
    public boolean writeTagData(byte[] epc, byte[] password, int bank, int start, int len, byte[] data) {
        synchronized (UHFService.class) {
            String id = hex(epc);
            EPC tag = open ? field.get(id) : null;
            boolean ok = tag != null;
            if (ok && bank == 1 && start == 2) {
                field.remove(id);
                tag.id = hex(data);
                field.put(tag.id, tag);
            }
            writes.add(id + " " + bank + " " + start + " " + hex(data) + " " + (ok ? "ok" : "fail"));
            return ok;
        }
    }

    public boolean lockTag(byte[] epc, byte[] password, int area) {
        synchronized (UHFService.class) {
            return open && field.containsKey(hex(epc));
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(String.format("%02X", b & 0xFF));
            }
        }
        return sb.toString();
    }
}
