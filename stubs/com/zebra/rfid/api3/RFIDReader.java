package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the RFID SDK of the TC20's RFID sled (only what BmTC20Reader calls). There is no
 * radio: the run hands tags in with feedTag (they stay in the field until removed) and presses
 * the sled trigger with pressTrigger. A running inventory reports every tag in the field when it
 * starts, each fed tag when it is fed and every tag again on inventoryRound; with unique report
 * on, a tag is reported once per inventory. Tag memory follows Gen2 banks (0 reserved: kill and
 * access password, 1 EPC: CRC, PC, EPC, 2 TID, 3 USER); writes change it and are recorded.
 */
public class RFIDReader {
    public static final int BANK_RESERVED = 0;
    public static final int BANK_EPC = 1;
    public static final int BANK_TID = 2;
    public static final int BANK_USER = 3;

    private static final String ZERO_PASSWORD = "00000000";

    private static final Map<String, Tag> field = new LinkedHashMap<>();
    private static final List<RFIDReader> connectedReaders = new ArrayList<>();
    private static final List<String> writes = new ArrayList<>();

    private static class Tag {
        String reserved = ZERO_PASSWORD + ZERO_PASSWORD;
        String epcBank;
        String tid;
        String user = "";
        short rssi;

        String epc() {
            int words = Integer.parseInt(epcBank.substring(4, 8), 16) >> 11;
            return epcBank.substring(8, Math.min(epcBank.length(), 8 + words * 4));
        }

        String bank(int bank) {
            switch (bank) {
                case BANK_RESERVED:
                    return reserved;
                case BANK_EPC:
                    return epcBank;
                case BANK_TID:
                    return tid == null ? "" : tid;
                case BANK_USER:
                    return user;
                default:
                    return null;
            }
        }

        TagData toTagData() {
            return new TagData(epc(), tid, rssi);
        }
    }

    private RfidEventsListener listener;
    private boolean connected;
    private boolean running;
    private boolean uniqueTagReport;
    private int antennaPower;
    private final Set<String> reported = new HashSet<>();

    // ---- the run's side ----

    /**
     * Puts a tag into the field, or updates the TID and RSSI (dBm) of one already there, and
     * reports it to running inventories.
     */
    public static void feedTag(String epc, String tid, int rssi) {
        Tag tag;
        synchronized (RFIDReader.class) {
            String key = epc.toUpperCase();
            tag = field.get(key);
            if (tag == null) {
                tag = new Tag();
                // The CRC word is left as 0000 here, and writes to the EPC bank never update it. A
                // Gen2 tag instead holds a CRC-16 computed over its PC word and EPC.
                tag.epcBank = "0000" + String.format("%04X", (key.length() / 4) << 11) + key;
                field.put(key, tag);
            }
            tag.tid = tid == null ? null : tid.toUpperCase();
            tag.rssi = (short) rssi;
        }
        for (RFIDReader reader : readers()) {
            reader.report(tag);
        }
    }

    public static synchronized void removeTag(String epc) {
        field.remove(epc.toUpperCase());
    }

    /**
     * Empties the field and the record of writes.
     */
    public static synchronized void clearField() {
        field.clear();
        writes.clear();
    }

    /**
     * One more inventory round: running inventories report every tag in the field again.
     */
    public static void inventoryRound() {
        for (RFIDReader reader : readers()) {
            for (Tag tag : tags()) {
                reader.report(tag);
            }
        }
    }

    public static void pressTrigger() {
        for (RFIDReader reader : readers()) {
            RfidEventsListener l = reader.listener;
            if (l != null) {
                l.eventTriggerNotify(true);
            }
        }
    }

    /**
     * The writes so far, as "EPC bank wordPtr data ok|fail".
     */
    public static synchronized List<String> getWrites() {
        return new ArrayList<>(writes);
    }

    private static synchronized List<RFIDReader> readers() {
        return new ArrayList<>(connectedReaders);
    }

    private static synchronized List<Tag> tags() {
        return new ArrayList<>(field.values());
    }

    // ---- the reader's side ----

    public void setEventsListener(RfidEventsListener listener) {
        this.listener = listener;
    }

    public boolean connect() {
        synchronized (RFIDReader.class) {
            if (!connectedReaders.contains(this)) {
                connectedReaders.add(this);
            }
        }
        connected = true;
        return true;
    }

    public void disconnect() {
        running = false;
        connected = false;
        synchronized (RFIDReader.class) {
            connectedReaders.remove(this);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void setAntennaPower(int dbm) {
        antennaPower = dbm;
    }

    public int getAntennaPower() {
        return antennaPower;
    }

    public void setUniqueTagReport(boolean unique) {
        uniqueTagReport = unique;
    }

    public boolean isUniqueTagReport() {
        return uniqueTagReport;
    }

    public boolean startInventory() {
        if (!connected) {
            return false;
        }
        synchronized (this) {
            reported.clear();
        }
        running = true;
        for (Tag tag : tags()) {
            report(tag);
        }
        return true;
    }

    public boolean stopInventory() {
        running = false;
        return connected;
    }

    public boolean isInventoryRunning() {
        return running;
    }

    private void report(Tag tag) {
        if (!running || listener == null) {
            return;
        }
        TagData data;
        synchronized (RFIDReader.class) {
            data = tag.toTagData();
        }
        synchronized (this) {
            if (uniqueTagReport && !reported.add(data.getTagID())) {
                return;
            }
        }
        listener.eventReadNotify(data);
    }

    /**
     * Writes hex data at a word address of a bank of the tag with the given EPC. Fails when the
     * reader is not connected, the tag is not in the field, the tag has an access password that
     * differs from the given one, the bank is TID, or the data is not whole words.
     */
    public boolean writeTag(String epc, String password, int bank, int wordPtr, String data) {
        boolean ok = false;
        synchronized (RFIDReader.class) {
            Tag tag = connected ? field.get(epc.toUpperCase()) : null;
            if (tag != null && allowed(tag, password) && bank != BANK_TID && data.length() % 4 == 0
                    && tag.bank(bank) != null) {
                String memory = tag.bank(bank);
                int start = wordPtr * 4;
                StringBuilder sb = new StringBuilder(memory);
                while (sb.length() < start + data.length()) {
                    sb.append('0');
                }
                sb.replace(start, start + data.length(), data.toUpperCase());
                if (bank == BANK_RESERVED) {
                    tag.reserved = sb.toString();
                } else if (bank == BANK_EPC) {
                    field.remove(tag.epc());
                    tag.epcBank = sb.toString();
                    field.put(tag.epc(), tag);
                } else {
                    tag.user = sb.toString();
                }
                ok = true;
            }
            writes.add(epc.toUpperCase() + " " + bank + " " + wordPtr + " " + data.toUpperCase() + " " + (ok ? "ok" : "fail"));
        }
        return ok;
    }

    /**
     * Reads words of a bank of the tag with the given EPC; null when the read fails.
     */
    public String readTag(String epc, String password, int bank, int wordPtr, int wordCount) {
        synchronized (RFIDReader.class) {
            Tag tag = connected ? field.get(epc.toUpperCase()) : null;
            if (tag == null || !allowed(tag, password) || tag.bank(bank) == null) {
                return null;
            }
            String memory = tag.bank(bank);
            int end = (wordPtr + wordCount) * 4;
            if (end > memory.length()) {
                return null;
            }
            return memory.substring(wordPtr * 4, end);
        }
    }

    private static boolean allowed(Tag tag, String password) {
        String access = tag.reserved.substring(8, 16);
        return ZERO_PASSWORD.equals(access) || access.equalsIgnoreCase(password);
    }
}
