/*
 * Decodes an item code from a hex EPC string. GetSku expands every hex digit into four bits and
 * reads a layout digit from character 30. For layouts 0, 1 and 3 it slices fixed bit ranges into
 * six-bit or five-bit groups. Each group is matched by value against one of two code tables, and
 * the matched symbols are concatenated. main only runs this on a sample string and prints the
 * result.
 */
package com.pelsatra.Client.ur;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EpcCoder {

    /**
     * Needs at least 31 hex digits, since the layout is read at index 30; a shorter string throws
     * StringIndexOutOfBoundsException, and a non-hex character makes Integer.valueOf throw
     * NumberFormatException.
     */
    public static String GetSku(String epc) {
        String skuBits;
        // The 31st hex digit picks the bit layout; any digit other than 0, 1 or 3 matches no
        // branch and the method returns an empty string.
        String layout = epc.substring(30, 31);
        String bits = new String();

        int i = 0;

        StringBuilder decoded=new StringBuilder();
        // 十六进制字符逐位转为4位二进制
        while (i < epc.length()) {
            // toBinaryString drops leading zeros, so the loop below pads each digit to four bits:
            // hex 2 gives "10", padded to "0010", while hex A gives "1010" unchanged. Without the
            // padding the fixed bit offsets used below would drift.
            String nibbleBits = Integer.toBinaryString(Integer.valueOf(epc.substring(i + 0, (i + 1)), 16));
            for (int j = nibbleBits.length(); j < 4; j++) {
                nibbleBits = "0" + nibbleBits;
            }
            i = i + 1;
            bits = bits + nibbleBits;
        }
        if (layout.equals("0") || layout.equals("1")) {
            // The 96 bits after the first hex digit split into 16 six-bit groups, one character
            // each. A group whose value is 37 to 63 is not in the table and adds nothing, so the
            // result can be shorter than 16 characters.
            skuBits = bits.substring(4, 100);
            for (i = 0; i < skuBits.length(); i += 6) {
                // The table is rebuilt for every group and scanned in full; since all codes
                // differ, at most one entry matches.
                Map<String, String> charCodes = tableView();
                for (Iterator iterator = charCodes.keySet().iterator(); iterator.hasNext(); ) {
                    String character = (String) iterator.next();
                    String code = charCodes.get(character).toString();
                    if (skuBits.substring(i, i + 6).equals(code)) {
                        decoded.append(character);
                    }
                }
            }
        }
        if (layout.equals("3")) {

            // Layout 3 skips the first two hex digits and reads 48 bits of six-bit characters (8),
            // then 20 bits of five-bit digits (4), then 24 bits of six-bit characters (4),
            // appended in that order.
            skuBits = bits.substring(8, 56);
            String digitBits = bits.substring(56, 76);
            String suffixBits = bits.substring(76, 100);
            for (i = 0; i < skuBits.length(); i += 6) {
                Map<String, String> charCodes = tableView();
                for (Iterator iterator = charCodes.keySet().iterator(); iterator.hasNext(); ) {
                    String character = (String) iterator.next();
                    String code = charCodes.get(character).toString();
                    if (skuBits.substring(i, i + 6).equals(code)) {
                        decoded.append(character);
                    }
                }
            }
            // Five-bit groups match only the ten digit codes; values 10 to 31 add nothing.
            for (i = 0; i < digitBits.length(); i += 5) {
                Map<String, String> digitCodes = tableFlowView();
                for (Iterator iterator = digitCodes.keySet().iterator(); iterator.hasNext(); ) {
                    String character = (String) iterator.next();
                    String code = digitCodes.get(character).toString();
                    if (digitBits.substring(i, i + 5).equals(code)) {
                        decoded.append(character);
                    }
                }
            }
            for (i = 0; i < suffixBits.length(); i += 6) {
                Map<String, String> charCodes = tableView();
                for (Iterator iterator = charCodes.keySet().iterator(); iterator.hasNext(); ) {
                    String character = (String) iterator.next();
                    String code = charCodes.get(character).toString();
                    if (suffixBits.substring(i, i + 6).equals(code)) {
                        decoded.append(character);
                    }
                }
            }

        }
        return decoded.toString();
    }


    public static void main(String[] args) {
        String epcCode="AB4590027534CE510218000150005536";
        String sku=EpcCoder.GetSku(epcCode);
        System.out.println(sku);
    }

    /**
     * Maps the 37 symbols 0 to 9, A to Z and '-' to their position written as six bits, 0 through
     * 36 in order.
     */
    private static  Map<String,String> tableView() {
        Map m=new HashMap();
        m.put("0", "000000");
        m.put("1", "000001");
        m.put("2", "000010");
        m.put("3", "000011");
        m.put("4", "000100");
        m.put("5", "000101");
        m.put("6", "000110");
        m.put("7", "000111");
        m.put("8", "001000");
        m.put("9", "001001");
        m.put("A", "001010");
        m.put("B", "001011");
        m.put("C", "001100");
        m.put("D", "001101");
        m.put("E", "001110");
        m.put("F", "001111");
        m.put("G", "010000");
        m.put("H", "010001");
        m.put("I", "010010");
        m.put("J", "010011");
        m.put("K", "010100");
        m.put("L", "010101");
        m.put("M", "010110");
        m.put("N", "010111");
        m.put("O", "011000");
        m.put("P", "011001");
        m.put("Q", "011010");
        m.put("R", "011011");
        m.put("S", "011100");
        m.put("T", "011101");
        m.put("U", "011110");
        m.put("V", "011111");
        m.put("W", "100000");
        m.put("X", "100001");
        m.put("Y", "100010");
        m.put("Z", "100011");
        m.put("-", "100100");
        return m;
    }

    /**
     * Maps each digit 0 to 9 to its own value written as five bits.
     */
    private static  Map<String,String> tableFlowView() {
        Map m=new HashMap();
        m.put("0","00000");
        m.put("1","00001");
        m.put("2","00010") ;
        m.put("3","00011") ;
        m.put("4","00100") ;
        m.put("5","00101") ;
        m.put("6","00110") ;
        m.put("7","00111") ;
        m.put("8","01000") ;
        m.put("9","01001") ;
        return  m;
    }
}
