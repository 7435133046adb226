package com.pelsatra.scan.ybx;

import java.util.ArrayList;
import java.util.List;

/**
 * One batch of tag reads handed from the reader to its ReadedListener.
 */
public class RfidContext {
    /**
     * Final and created once, so every getRfids call returns the same list object.
     */
    private final List<Rfid> rfids = new ArrayList<>();

    /**
     * The live list of the batch; readers add to it directly.
     */
    public List<Rfid> getRfids() {
        return rfids;
    }
}
