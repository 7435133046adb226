package com.pelsatra.Client.peacebird;

import com.pelsatra.Client.EpcToUnique;

/**
 * The VIP EPC rule: the EPC is the text of the unique code in ASCII, two hex characters a letter,
 * filled up with "00" bytes at the end. The unique code is the SKU barcode followed by a
 * 5-digit serial, so one barcode has many unique codes.
 */
public class VIPConvert extends EpcToUnique {

    private static final int SERIAL_LENGTH = 5;

    /**
     * The unique code in the EPC, or null when the EPC is not ASCII text of letters, digits and
     * "-" (with only "00" filling after the text).
     */
    @Override
    public String toUniqueCode(String epc) {
        // Each letter is two hex characters, so the length must be even; "4142" reads as "AB".
        if (epc.isEmpty() || epc.length() % 2 != 0 || !epc.matches("[0-9A-Fa-f]+")) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        // After the first 00 byte any non-zero byte makes the EPC invalid, e.g. "41004200" gives
        // null.
        boolean filling = false;
        for (int i = 0; i < epc.length(); i += 2) {
            int b = Integer.parseInt(epc.substring(i, i + 2), 16);
            if (b == 0) {
                filling = true;
                continue;
            }
            char c = (char) b;
            // c < 128 keeps letters and digits to ASCII; bytes 0x80-0xFF would otherwise pass as
            // Latin-1 letters.
            if (filling || !(Character.isLetterOrDigit(c) && c < 128 || c == '-')) {
                return null;
            }
            text.append(c);
        }
        // An EPC that holds only filling has no text.
        return text.length() > 0 ? text.toString() : null;
    }

    /**
     * The unique code less its 5-digit serial; null when it does not end in one.
     */
    @Override
    public String toSku(String uniqueCode) {
        int cut = uniqueCode.length() - SERIAL_LENGTH;
        // e.g. "ABC12300042" gives "ABC123"; a code of exactly five digits leaves cut 0 and gives
        // null.
        if (cut <= 0 || !uniqueCode.substring(cut).matches("[0-9]{5}")) {
            return null;
        }
        return uniqueCode.substring(0, cut);
    }

    /**
     * The SKU barcode of a VIP tag, or null when the EPC does not follow the rule.
     */
    public static String toVIPSku(String epc) {
        if (epc == null) {
            return null;
        }
        // Uses the VIP rule directly, whatever rule ClientFactory chose last, and leaves the
        // current rule unchanged.
        VIPConvert rule = new VIPConvert();
        String unique = rule.toUniqueCode(epc);
        return unique == null ? null : rule.toSku(unique);
    }
}
