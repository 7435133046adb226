package com.pelsatra.Client;

/**
 * The clients whose EPC rule a screen can choose (ClientFactory.createInstance). The names follow
 * the user classes of the login config where one exists (DKN, XG, VIP, UR, YGE).
 */
public enum ClientEnum {
    /**
     * Only UR, VIP and VIP_Max get their own rule in ClientFactory; the rest share the default.
     */
    UR, dkn, XiGe, VIP, KM, YGE, VIP_Max
}
