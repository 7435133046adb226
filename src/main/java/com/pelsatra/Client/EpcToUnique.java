package com.pelsatra.Client;

import com.pelsatra.Client.peacebird.PeacebirdConvert;
import com.pelsatra.Client.ur.UrConvert;

/**
 * An EPC rule: how a client's tag EPC turns into the item's unique code, the unique code into the
 * SKU barcode, and the barcode into the product code. The screens call the static methods, which
 * use the rule chosen last through ClientFactory.createInstance; until one is chosen the default
 * rule (PeacebirdConvert) applies. Writing an EPC goes by the login's user class instead, see
 * skuAndFlowToEpc.
 */
public abstract class EpcToUnique {

    /**
     * One rule for the whole process; whichever screen called createInstance last decides it for
     * all.
     */
    private static EpcToUnique current = new PeacebirdConvert();

    static void setCurrent(EpcToUnique rule) {
        current = rule;
    }

    /**
     * The unique code of a tag, or null when the EPC does not follow this rule.
     */
    public abstract String toUniqueCode(String epc);

    /**
     * The SKU barcode within a unique code, or null when there is none.
     */
    public abstract String toSku(String uniqueCode);

    /**
     * The product code of a SKU: its first 9 characters (the same cut FindLawByEpc makes), or the
     * whole SKU when it is shorter; null for null.
     */
    public String toProduct(String sku) {
        if (sku == null) {
            return null;
        }
        // e.g. "ABC123456789" gives "ABC123456"; "ABC12" is returned whole.
        return sku.length() > 9 ? sku.substring(0, 9) : sku;
    }

    public static String epcToUniqueCode(String epc) {
        // Null is handled here so no rule's toUniqueCode needs its own check; VIPConvert's would
        // throw on null.
        if (epc == null) {
            return null;
        }
        return current.toUniqueCode(epc);
    }

    public static String uniqueToSku(String uniqueCode) {
        // Same for toSku: PeacebirdConvert and VIPConvert read the length without a null check.
        if (uniqueCode == null) {
            return null;
        }
        return current.toSku(uniqueCode);
    }

    public static String uniqueToPrudoct(String sku) {
        // Null passes through; toProduct returns null for it.
        return current.toProduct(sku);
    }

    /**
     * Builds the EPC to write for a SKU and the flow number the server gave it, by the rule of
     * the login's user class:
     * - "YGE": (brand EPC code, barcode, flow) -> the brand code followed by the flow number, see
     *   ygeEpc; the barcode is not in the EPC, the server binding links the two.
     * - any other class: (sku, flow, brand type) -> the UR rule (UrConvert.toEpc).
     * Null when the values do not fit the rule, e.g. a SKU too long for the tag.
     */
    public static String skuAndFlowToEpc(String userClass, String first, String second, String third) {
        // Only the exact string "YGE" takes this branch; null or any other value uses the UR rule.
        if (ClientEnum.YGE.name().equals(userClass)) {
            // The second argument, the barcode, is not used by this rule.
            return ygeEpc(first, third);
        }
        return UrConvert.toEpc(first, second, third);
    }

    /**
     * A 24-hex-character EPC: the brand's hex EPC code, then the flow number in decimal, padded
     * with zeros on the left to fill the rest. Null when the code is not hex, the flow is not a
     * number, or the two do not fit in 24 characters.
     */
    static String ygeEpc(String brandEpcCode, String flow) {
        if (brandEpcCode == null || flow == null || !brandEpcCode.matches("[0-9A-Fa-f]+") || !flow.matches("[0-9]+")) {
            return null;
        }
        // A brand code of 24 characters or more leaves no room, so every flow fails the next
        // check.
        int room = 24 - brandEpcCode.length();
        if (flow.length() > room) {
            return null;
        }
        StringBuilder epc = new StringBuilder(brandEpcCode.toUpperCase());
        // e.g. code "AB12" leaves room 20; flow "123" gets 17 zeros, giving "AB12" + 17 zeros +
        // "123", 24 characters.
        for (int i = flow.length(); i < room; i++) {
            epc.append('0');
        }
        return epc.append(flow).toString();
    }
}
