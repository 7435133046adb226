package com.pelsatra.Client;

import com.pelsatra.Client.peacebird.PeacebirdConvert;
import com.pelsatra.Client.peacebird.VIPConvert;
import com.pelsatra.Client.ur.UrConvert;

/**
 * Chooses the EPC rule that EpcToUnique's static methods use from then on.
 */
public class ClientFactory {

    /**
     * UR tags follow the UR bit layout (UrConvert), VIP and VIP_Max tags carry their barcode as
     * text (VIPConvert). This version holds no rule of its own for dkn, XiGe, KM and YGE tags, so
     * they are read by the default rule (PeacebirdConvert).
     */
    public static EpcToUnique createInstance(ClientEnum client) {
        EpcToUnique rule;
        // A null client throws NullPointerException here, before the current rule is changed.
        switch (client) {
            case UR:
                rule = new UrConvert();
                break;
            case VIP:
            case VIP_Max:
                rule = new VIPConvert();
                break;
            default:
                rule = new PeacebirdConvert();
        }
        // This replaces the rule for every later static call in EpcToUnique, from any screen, not
        // only the caller's.
        EpcToUnique.setCurrent(rule);
        return rule;
    }
}
