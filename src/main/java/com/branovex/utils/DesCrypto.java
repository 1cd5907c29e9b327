/*
 * Encrypts text with DES/ECB/PKCS5Padding under a key built from the key string's UTF-8 bytes, and
 * returns the result as single-line Base64.
 */
package com.branovex.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption of request values (the first 8 bytes of the key are used).
 */
public class DesCrypto {

	public static String encryptDes(String plain, String key) throws Exception {
		// DESKeySpec throws when the key string gives fewer than eight UTF-8 bytes.
		SecretKey secretKey = SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(key.getBytes("UTF-8")));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		// Padding fills to a multiple of eight bytes, so a 5-byte text becomes 8 bytes, or 12
		// Base64 characters.
		return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
