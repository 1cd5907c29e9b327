/*
 * Wraps PostUtil's DES helpers with the one fixed KEY: it encrypts text to send to the telecom
 * client service and decrypts its hex answers.
 */
package com.mivatec.common;

import org.dalnolor.bean.PostUtil;

/**
 * DES (CBC, upper-case hex text) of the XML exchanged with the China Telecom client service.
 * The key is a placeholder.
 */
public class TelecomDesUtils {
	private static final String KEY = "KEY_HERE";

	public static String encrypt(String text) {
		return PostUtil.encrypt(text, KEY);
	}

	/** "" when the text is not DES hex of this key. */
	public static String decrypt(String hex) {
		try {
			return new String(PostUtil.decrypt(PostUtil.hex2byte(hex.getBytes()), KEY.getBytes()), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
