package com.pelsatra.Client.ur;

import com.pelsatra.Client.EpcToUnique;

/**
 * The UR EPC rule, on the layout EpcCoder reads. A 32-hex-character (128-bit) EPC holds:
 * bits 0-3 a header ("A"), bits 4-99 the SKU as 16 six-bit characters (EpcCoder's table: 0-9,
 * A-Z, "-"; a shorter SKU is filled with 111111, which decodes to nothing), bits 100-119 the flow
 * number, hex character 30 the layout (written as "1"; EpcCoder also reads "0" and "3") and hex
 * character 31 the brand type. The unique code of a UR tag is its SKU.
 */
public class UrConvert extends EpcToUnique {

    /**
     * A character's index here is its 6-bit value, so the order must match EpcCoder's table; 63
     * (the filling) is outside it.
     */
    private static final String SKU_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-";
    /**
     * The index is the 4-bit brand value written into the EPC: UR 0, JGO 1, 本来 2, 其他 3. Reordering
     * changes the EPCs written.
     */
    private static final String[] BRAND_TYPES = {"UR", "JGO", "本来", "其他"};
    /**
     * 1048575, the largest value in the 20 flow bits.
     */
    private static final int MAX_FLOW = (1 << 20) - 1;

    @Override
    public String toUniqueCode(String epc) {
        // The unique code of a UR tag is its SKU, so this goes straight to the SKU decoder.
        return toSkuPeacebird(epc);
    }

    @Override
    public String toSku(String uniqueCode) {
        return uniqueCode;
    }

    /**
     * The SKU of a UR tag, or null when the EPC is not 32 hex characters in a layout EpcCoder
     * reads, or decodes to nothing.
     */
    public static String toSkuPeacebird(String epc) {
        if (epc == null || epc.length() != 32 || !epc.matches("[0-9A-Fa-f]+")) {
            return null;
        }
        char layout = epc.charAt(30);
        // Only the layouts EpcCoder reads are accepted; any other character at position 30 gives
        // null.
        if (layout != '0' && layout != '1' && layout != '3') {
            return null;
        }
        String sku = EpcCoder.GetSku(epc.toUpperCase());
        // A SKU field that is all filling decodes to empty, which counts as no tag.
        return sku.isEmpty() ? null : sku;
    }

    /**
     * The EPC to write for a SKU, its flow number (decimal, 0 to 1048575) and the brand type (UR,
     * JGO, 本来; any other counts as 其他). Null when the SKU is empty, longer than 16 characters or
     * has a character outside EpcCoder's table, or when the flow is not such a number.
     */
    public static String toEpc(String sku, String flow, String brandType) {
        // At most 7 digits keeps parseInt from overflowing; leading zeros are accepted, e.g.
        // "0012" is 12.
        if (sku == null || sku.isEmpty() || sku.length() > 16 || flow == null || !flow.matches("[0-9]{1,7}")) {
            return null;
        }
        int flowNumber = Integer.parseInt(flow);
        if (flowNumber > MAX_FLOW) {
            return null;
        }
        // The header "A" in binary.
        StringBuilder bits = new StringBuilder("1010");
        for (int i = 0; i < 16; i++) {
            // 63 is 111111, the filling for positions past the end of a shorter SKU.
            int value = 63;
            if (i < sku.length()) {
                value = SKU_CHARS.indexOf(sku.charAt(i));
                if (value < 0) {
                    return null;
                }
            }
            // 4 + 16 × 6 + 20 + 4 + 4 = 128 bits, which makes the 32 hex characters.
            bits.append(toBits(value, 6));
        }
        bits.append(toBits(flowNumber, 20));
        // Layout 1, hex character 30.
        bits.append(toBits(1, 4));
        bits.append(toBits(brandIndex(brandType), 4));
        StringBuilder epc = new StringBuilder();
        // Every 4 bits become one uppercase hex character, e.g. 1010 gives "A".
        for (int i = 0; i < bits.length(); i += 4) {
            epc.append(Integer.toHexString(Integer.parseInt(bits.substring(i, i + 4), 2)).toUpperCase());
        }
        return epc.toString();
    }

    private static int brandIndex(String brandType) {
        for (int i = 0; i < BRAND_TYPES.length; i++) {
            if (BRAND_TYPES[i].equals(brandType)) {
                return i;
            }
        }
        // An unknown or null brand type is written as 其他, index 3.
        return BRAND_TYPES.length - 1;
    }

    private static String toBits(int value, int width) {
        // The value is not cut to the width; callers keep it within range (63, MAX_FLOW, 3). e.g.
        // toBits(5, 6) gives "000101".
        StringBuilder bits = new StringBuilder(Integer.toBinaryString(value));
        while (bits.length() < width) {
            bits.insert(0, '0');
        }
        return bits.toString();
    }
}
