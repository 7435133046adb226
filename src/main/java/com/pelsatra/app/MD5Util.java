/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters. The main method
 * prints a sample input beside its hash.
 */
package com.pelsatra.app;

import java.security.MessageDigest;

public class MD5Util {
	/**
	 * MD5(String String) 32位小写
	 * 
	 * @param s  需要算法的字符串
	 */
	public static String string2MD5(String s){
		try{
			return sign(s, "UTF-8");
		}catch(Exception e){
			e.printStackTrace();
		}
		// An empty string is returned when hashing fails, for example on an unsupported charset
		// name.
		return "";
	}
	
	public static String sign(String parameter, String charset) throws Exception
	{
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		
		md5.update(parameter.getBytes(charset));
		
		byte[] byteData = md5.digest();

		StringBuilder sb = new StringBuilder(32);
		 
		for (int i = 0; i < byteData.length; i++) 
		{
			String hex = Integer.toHexString(0xff &byteData[i]);
			// A byte below 16 gives a single hex digit, e.g. 0x0a gives "a", so a leading "0"
			// keeps each byte at two characters and the result at 32.
			if (hex.length()<2) 
			{
				sb.append("0");
			}
			sb.append(hex);
		}
		
		return sb.toString();
    }


	/**
	 * A standalone entry point that prints the sample text and its hash to standard output.
	 */
	public static void main(String[] args) {
      
		String beforeMd5 = "<request dfdfdf>fdfdfdfdf<dfdfdf>dfdfdfdfdf";
		
		System.out.println("原始：" + beforeMd5);
		System.out.println("MD5后：" + string2MD5(beforeMd5));
	}
}
