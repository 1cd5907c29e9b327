/*
 * Hashes the UTF-8 bytes of a text with MD5 and returns "" on any failure.
 */
package com.mivatec.common;

import java.security.MessageDigest;

/**
 * MD5 digest of a text as 32 lower-case hex digits.
 */
public class MD5
{
	public static String getMD5(String text)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest)
			{
				// b & 0xff turns the signed byte into 0..255 so that %02x gives two digits; for
				// example, -1 gives "ff".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e)
		{
			// A null text also ends here, through the exception from getBytes.
			return "";
		}
	}
}
