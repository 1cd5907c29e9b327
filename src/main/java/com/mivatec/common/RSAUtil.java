/*
 * Encrypts text in one RSA block with a public key given as Base64 of its X.509 encoding and
 * returns the ciphertext as Base64.
 */
package com.mivatec.common;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with the server's public key, which the server hands out as Base64 text of its
 * X.509 form. The result is Base64 text.
 */
public class RSAUtil {

	public static String encryptByCertificate(String data, String publicKey) throws Exception {
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64Util.decode(publicKey)));
		// PKCS#1 v1.5 padding takes 11 bytes of the block, so a 1024-bit key accepts at most 117
		// bytes of UTF-8 input; longer data makes doFinal throw.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64Util.encode(cipher.doFinal(data.getBytes("UTF-8")));
	}
}
