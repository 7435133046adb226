package com.UHF.scanlable;

import com.seuic.uhf.EPC;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the tag buffer of the AUTOID reader in the UHF library: the polling timer adds each
 * read here (EPC to RSSI) and the handler takes the batch.
 */
public class AutoidUfhData {
    public static Map<String, String> map = new ConcurrentHashMap<>();

    public static void addEPCToList(EPC epc) {
        map.put(epc.getId(), String.valueOf(epc.rssi));
    }
}
