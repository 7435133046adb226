/*
 * Turns RFID EPC strings into unique codes and SKUs and checks them against a scanned barcode or a
 * product id. findEpcByBracode and findEpcByProduct rely on EpcToUnique for the conversion and
 * reject unique codes of five characters or fewer. The toPeacebird path instead checks the length
 * and prefix of a 24-character hex EPC, then rewrites two hex digits as one character. The helpers
 * share no state.
 */
package com.pelsatra.app;

import com.pelsatra.Client.EpcToUnique;
import com.pelsatra.Client.peacebird.PeacebirdConvert;

public class FindLawByEpc {

	/**
	 * Accepts only strings of exactly 24 characters that start with "95"; a null item throws
	 * NullPointerException.
	 */
	private static boolean CheckEpcIsMatch(String item)// 检查Epc是否合适
	{
		if (item.length() != 24)// 判断长度
		{
			return false;
		} else if (!item.startsWith("95"))// 判断开头
		{
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Null inputs, a null unique code, or one of five characters or fewer give false. Otherwise
	 * the result is true only when the derived SKU equals the barcode exactly.
	 */
	public static boolean findEpcByBracode(String epc,String barcode){
	    if(epc==null||barcode==null){
	        return false;
        }
        String uniqueCode = EpcToUnique.epcToUniqueCode(epc);
        if(uniqueCode==null||uniqueCode.length()<=5){
            return false;
        }
        String sku = EpcToUnique.uniqueToSku(uniqueCode);
        if(barcode.equals(sku)){
            return true;
        }else{
            return false;
        }
    }

	public static String findEpcByProduct(String strEpc, String strProductId){
	    if(strEpc==null||strProductId==null){
	        return null;
        }
        String uniqueCode = EpcToUnique.epcToUniqueCode(strEpc);
        if(uniqueCode==null||uniqueCode.length()<=5){
            return null;
        }
        String sku = EpcToUnique.uniqueToSku(uniqueCode);
        // The first nine SKU characters are taken as the product part, so a SKU shorter than nine
        // characters makes substring throw.
        if(strProductId.equals(sku.substring(0,9))){
            return sku;
        }else{
            return null;
        }
    }

	public static String toSkuPeacebird(String epc){
		// The last five characters are dropped, then one trailing "0" if present: "ABCD0XYZWV"
		// gives "ABCD0" and then "ABCD". The EPC needs at least five characters.
		String sku = epc.substring(0,epc.length()-5);
		if (sku.endsWith("0")) return sku.substring(0,sku.length()-1);
        return sku;
    }

    public static String toPrudoctPeacebird(String sku){
        // The first nine characters are the product code; a shorter SKU throws
        // StringIndexOutOfBoundsException.
        return sku.substring(0,9);
    }

    public static String toPeacebird(String item)// 判断是否匹配，并进行转换
	{
		if (CheckEpcIsMatch(item))// 判断是否匹配
		{
            // Called only after CheckEpcIsMatch, so the fixed offsets below are always within the
            // 24 characters.
            return hexStringToBinaryEpc(item);
		} else {
			return null;
		}
	}

	private static String hexStringToBinaryEpc(String item) {// HexString转换成二进制EPC码
		if (item == null)
			return null;
		String strBinaryEpc = "";
		// Characters 2 to 6 are kept, the two hex digits at 7 and 8 become one character, and the
		// rest is copied. A 24-character EPC therefore becomes 21 characters; e.g. digits "41"
		// become 'A'.
		strBinaryEpc += item.substring(2, 7);// 拷贝"95"之后的5个字符
		// String.valueOf gives one number with no commas, so asciiToString yields exactly one
		// character. Non-hex digits make HexToInt return 0, which appends character 0.
		strBinaryEpc = strBinaryEpc + asciiToString(String.valueOf(HexToInt(item.substring(7, 9))));// 拷贝第8到9位（16进制）并转成10进制数对应的ASC字符
		strBinaryEpc = strBinaryEpc + item.substring(9, item.length());// 拷贝第10位至末尾的内容
		return strBinaryEpc;
	}

	/**
	 * asciiToString(将ASCII码转为字符串)
	 * 
	 * @param value
	 * @return String
	 */
	private static String asciiToString(String value) {
		StringBuffer sbu = new StringBuffer();
		String[] chars = value.split(",");
		for (int i = 0; i < chars.length; i++) {
			sbu.append((char) Integer.parseInt(chars[i]));
		}
		return sbu.toString();
	}

	private static int HexToInt(String hex) {
		if (IsHex(hex) == false) // 如果不是有效的16进制数，则返回0
			return 0;
		hex = hex.toUpperCase();
		// A "0X" prefix is stripped only when the string is longer than two characters; the input
		// was upper-cased first, so "0x" is stripped as well.
		if (hex.length() > 2 && hex.charAt(0) == '0')
			if (hex.charAt(1) == 'X') {
				hex = hex.substring(2);
			}
		int int_value = 0;

		for (int i = 0; i < hex.length(); i++) {
			try {
				// Each digit, from the rightmost, is multiplied by 16 to its position: "1F" is 15
				// + 1×16 = 31. If the helper throws for a digit, that digit adds nothing and the
				// loop goes on.
				int_value = int_value + PeacebirdConvert.GetHex(hex.charAt(hex.length() - i - 1)) // 将字符转为数字
						* PeacebirdConvert.GetPower(16, i) // 计算该数位的权值
				;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return int_value;
	}

	/**
	 * ConvertTo_16（判断是否为16进制数）
	 * @param hex
	 * @return boolean
	 */
	private static boolean IsHex(String hex) {
		// An empty string has no character to reject, so it counts as hex and HexToInt returns 0
		// for it.
		int i = 0;
		// 如果首位是0，且第二位是X/x，则表示这是16进制数的表式方法，跳过这两位再判断
		if (hex.length() > 2 && hex.charAt(0) == '0') {
			if (hex.charAt(1) == 'X' || hex.charAt(1) == 'x') {
				i = 2;
			}
		}
		// 检查每一位是否在范围内
		for (; i < hex.length(); i++) {
			if ((hex.charAt(i) >= '0' && hex.charAt(i) <= '9')
					|| (hex.charAt(i) >= 'A' && hex.charAt(i) <= 'F')
					|| (hex.charAt(i) >= 'a' && hex.charAt(i) <= 'f')) {
				continue;
			} else {
				return false;
			}
		}
		return true;
	}

}
