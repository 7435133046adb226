package com.UHF.scanlable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the UHF module library of the YBX (urovo) handhelds. There is no radio: the run
 * hands tags in with feedTag (EPC, TID, RSSI) and they stay in the field; each read6c round puts
 * the tags in the field into scanResult6c (by EPC, or by TID) or lsTagList/dtIndexMap (EPC and
 * TID). Tag memory (passwords, EPC, USER) is kept per tag; settings and writes are recorded.
 */
public class UfhData {
    public static Map<String, Long> scanResult6c = new ConcurrentHashMap<>();
    public static List<InventoryTagMap> lsTagList = new CopyOnWriteArrayList<>();
    public static Map<String, Integer> dtIndexMap = new ConcurrentHashMap<>();
    public static boolean SoundFlag = false;

    private static final Map<String, Tag> field = new LinkedHashMap<>();
    private static final List<String> writes = new ArrayList<>();
    private static volatile boolean open = false;

    public static class InventoryTagMap {
        public String strEPC;
        public String strTID;
        public String strRSSI;
    }

    private static class Tag {
        String epc;
        String tid;
        long rssi;
        String reserved = "0000000000000000";
        String user = "";

        String bank(int mem) {
            switch (mem) {
                case 0:
                    return reserved;
                case 1:
                    return "0000" + String.format("%04X", (epc.length() / 4) << 11) + epc;
                case 2:
                    return tid == null ? "" : tid;
                case 3:
                    return user;
                default:
                    return null;
            }
        }
    }

    public static synchronized void feedTag(String epc, String tid, long rssi) {
        String key = epc.toUpperCase();
        Tag tag = field.get(key);
        if (tag == null) {
            tag = new Tag();
            tag.epc = key;
            field.put(key, tag);
        }
        tag.tid = tid == null ? null : tid.toUpperCase();
        tag.rssi = rssi;
    }

    /**
     * The writes so far, as "EPC mem wordPtr data ok|fail".
     */
    public static synchronized List<String> getWrites() {
        return new ArrayList<>(writes);
    }

    public static boolean isDeviceOpen() {
        return open;
    }

    /**
     * One EPC and TID round: new tags are appended to lsTagList (their index in dtIndexMap),
     * known ones get the new RSSI.
     */
    public static synchronized void read6c(int mode) {
        if (!open) {
            return;
        }
        for (Tag tag : field.values()) {
            Integer index = dtIndexMap.get(tag.epc);
            if (index == null || index >= lsTagList.size()) {
                InventoryTagMap map = new InventoryTagMap();
                map.strEPC = tag.epc;
                map.strTID = tag.tid == null ? "" : tag.tid;
                map.strRSSI = String.valueOf(tag.rssi);
                dtIndexMap.put(tag.epc, lsTagList.size());
                lsTagList.add(map);
            } else {
                lsTagList.get(index).strRSSI = String.valueOf(tag.rssi);
            }
        }
    }

    /**
     * One round into scanResult6c: by EPC, or by TID when tid is 1 (tags without TID are left out).
     */
    public static synchronized void read6c(int mode, int tid) {
        if (!open) {
            return;
        }
        for (Tag tag : field.values()) {
            String key = tid == 1 ? tag.tid : tag.epc;
            if (key != null) {
                scanResult6c.put(key, tag.rssi);
            }
        }
    }

    public static class UhfGetData {
        private static int bandCode = 1;
        private static int minFre = 0;
        private static int maxFre = 0;
        private static int power = 30;
        private static final int[] band = new int[1];
        private static final int[] uhfMinFre = new int[1];
        private static final int[] uhfMaxFre = new int[1];
        private static final int[] uhfdBm = new int[1];
        private static byte[] read6CData = new byte[0];
        private static int read6CLen = 0;

        public static int OpenUhf(int baudRate, byte address, int a, int b, Object callback) {
            open = true;
            return 0;
        }

        public static int CloseUhf() {
            open = false;
            return 0;
        }

        /**
         * Loads the module settings into the arrays of getband, getUhfMinFre, getUhfMaxFre and
         * getUhfdBm; the band comes back as its index (codes 1, 2, 3, 4, 8 are indices 0-4).
         */
        public static synchronized int GetUhfInfo() {
            if (!open) {
                return -1;
            }
            band[0] = bandCode == 8 ? 4 : bandCode - 1;
            uhfMinFre[0] = minFre;
            uhfMaxFre[0] = maxFre;
            uhfdBm[0] = power;
            return 0;
        }

        /**
         * The band code is split over bits 7-6 of both frequency bytes (low two bits in the
         * minimum, high two in the maximum); the lower 6 bits are the frequency indices.
         */
        public static synchronized int SetUhfInfo(byte maxFre, byte minFre, byte power, byte scanTime) {
            if (!open) {
                return -1;
            }
            UhfGetData.bandCode = ((maxFre & 0xC0) >> 4) | ((minFre & 0xC0) >> 6);
            UhfGetData.minFre = minFre & 0x3F;
            UhfGetData.maxFre = maxFre & 0x3F;
            UhfGetData.power = power;
            return 0;
        }

        public static int[] getband() {
            return band;
        }

        public static int[] getUhfMinFre() {
            return uhfMinFre;
        }

        public static int[] getUhfMaxFre() {
            return uhfMaxFre;
        }

        public static int[] getUhfdBm() {
            return uhfdBm;
        }

        /**
         * Writes WNum words to bank Mem from WordPtr of the tag whose EPC is given. Mem 0 holds
         * the kill and access passwords; in Mem 1 word 1 is the PC word, followed by the EPC.
         * 0 when written, -1 when the module is closed, the tag is not in the field or its access
         * password differs.
         */
        public static int Write6c(byte WNum, byte ENum, byte[] EPC, byte Mem, byte WordPtr, byte[] Writedata, byte[] Password) {
            synchronized (UfhData.class) {
                String epc = bytesToHexString(EPC, 0, EPC == null ? 0 : EPC.length);
                String data = bytesToHexString(Writedata, 0, Writedata == null ? 0 : Writedata.length);
                Tag tag = open ? field.get(epc) : null;
                boolean ok = tag != null && allowed(tag, Password) && (Mem == 0 || Mem == 1 || Mem == 3);
                if (ok) {
                    StringBuilder memory = new StringBuilder(tag.bank(Mem));
                    int start = WordPtr * 4;
                    while (memory.length() < start + data.length()) {
                        memory.append('0');
                    }
                    memory.replace(start, start + data.length(), data);
                    if (Mem == 0) {
                        tag.reserved = memory.toString();
                    } else if (Mem == 1) {
                        int words = Integer.parseInt(memory.substring(4, 8), 16) >> 11;
                        field.remove(tag.epc);
                        tag.epc = memory.substring(8, Math.min(memory.length(), 8 + words * 4));
                        field.put(tag.epc, tag);
                    } else {
                        tag.user = memory.toString();
                    }
                }
                writes.add(epc + " " + Mem + " " + WordPtr + " " + data + " " + (ok ? "ok" : "fail"));
                return ok ? 0 : -1;
            }
        }

        /**
         * Reads Num words of bank Mem from WordPtr of the tag with the given EPC into the buffer
         * of getRead6Cdata; the length is 0 when the read fails.
         */
        public static int Read6C(byte ENum, byte[] EPC, byte Mem, byte WordPtr, byte Num, byte[] Password) {
            synchronized (UfhData.class) {
                read6CData = new byte[0];
                read6CLen = 0;
                String epc = bytesToHexString(EPC, 0, EPC == null ? 0 : EPC.length);
                Tag tag = open ? field.get(epc) : null;
                if (tag == null || !allowed(tag, Password) || tag.bank(Mem) == null) {
                    return -1;
                }
                String memory = tag.bank(Mem);
                int end = (WordPtr + Num) * 4;
                if (end > memory.length()) {
                    return -1;
                }
                read6CData = hexStringToBytes(memory.substring(WordPtr * 4, end));
                read6CLen = read6CData.length;
                return 0;
            }
        }

        public static byte[] getRead6Cdata() {
            return read6CData;
        }

        public static int getRead6CLen() {
            return read6CLen;
        }

        private static boolean allowed(Tag tag, byte[] password) {
            String access = tag.reserved.substring(8, 16);
            return "00000000".equals(access)
                    || access.equals(bytesToHexString(password, 0, password == null ? 0 : password.length));
        }

        public static String bytesToHexString(byte[] bytes, int start, int len) {
            StringBuilder sb = new StringBuilder();
            for (int i = start; bytes != null && i < start + len && i < bytes.length; i++) {
                sb.append(String.format("%02X", bytes[i] & 0xFF));
            }
            return sb.toString();
        }

        public static byte[] hexStringToBytes(String hex) {
            if (hex == null) {
                return null;
            }
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
            return bytes;
        }
    }
}
