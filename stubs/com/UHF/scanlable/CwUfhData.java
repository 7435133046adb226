package com.UHF.scanlable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the tag buffer of the Chainway readers in the UHF library: the reader threads add
 * each read here and the handler takes the batch from map (EPC to RSSI). tagList keeps the EPCs
 * of the current inventory in read order.
 */
public class CwUfhData {
    public static HashMap<String, String> map = new HashMap<>();
    public static List<String> tagList = new ArrayList<>();

    public static synchronized void addEPCToList(String epc, String rssi) {
        if (epc == null) {
            return;
        }
        map.put(epc, rssi);
        if (!tagList.contains(epc)) {
            tagList.add(epc);
        }
    }
}
