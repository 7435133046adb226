package com.pelsatra.Client.peacebird;

import com.pelsatra.Client.EpcToUnique;
import com.pelsatra.app.FindLawByEpc;

/**
 * The default EPC rule, the one FindLawByEpc spells out: a 24-character EPC starting "95" holds
 * the unique code as characters 2-6, one character given by the hex byte at 7-8, then the rest;
 * the SKU is the unique code less its 5-character serial (and one trailing "0").
 */
public class PeacebirdConvert extends EpcToUnique {

    @Override
    public String toUniqueCode(String epc) {
        return FindLawByEpc.toPeacebird(epc);
    }

    @Override
    public String toSku(String uniqueCode) {
        // Five characters or fewer would be all serial, leaving no SKU.
        if (uniqueCode.length() <= 5) {
            return null;
        }
        return FindLawByEpc.toSkuPeacebird(uniqueCode);
    }

    /**
     * The value of one hex digit, either case.
     *
     * @throws IllegalArgumentException for any other character
     */
    public static int GetHex(char c) {
        // Character.digit also takes non-ASCII digit forms, e.g. a fullwidth 'Ａ' gives 10.
        int value = Character.digit(c, 16);
        if (value < 0) {
            throw new IllegalArgumentException("not a hex digit: " + c);
        }
        return value;
    }

    /**
     * base raised to exponent (exponent >= 0), as an int.
     */
    public static int GetPower(int base, int exponent) {
        // A negative exponent returns 1; results past the int range wrap, e.g. GetPower(2, 31)
        // gives Integer.MIN_VALUE.
        int result = 1;
        for (int i = 0; i < exponent; i++) {
            result *= base;
        }
        return result;
    }
}
