/*
 * Turns text into uppercase hex of DES/CBC/PKCS5 ciphertext and back, using the same 8 bytes as
 * both the key and the IV. encrypt runs the message bytes through the byte-level encrypt and then
 * byte2hex; decrypt reverses this with hex2byte and the byte-level decrypt. String and byte
 * conversions use the platform default charset, so both ends must share it.
 */
package org.dalnolor.bean;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class PostUtil {

	public static String byte2hex(byte[] b) {
		// 二进制转字符串
		String hs = "";
		String stmp = "";
		for (int n = 0; n < b.length; n++) {
			// Masking with 0xFF maps a negative byte into 0..255: -1 gives ff and 10 gives a,
			// which is padded below to 0a, and both are then uppercased to FF and 0A.
			stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1)
				hs = hs + "0" + stmp;
			else
				hs = hs + stmp;

		}
		return hs.toUpperCase();
	}

	/**
	 * 加密算法
	 */
	private static final String ALGORITHM = "DES/CBC/PKCS5Padding";

	/**
	 * 密钥矢量，8个字符,建议不要修改！
	 */
	private static final String PASSWORD_CRYPT_KEY = "KEY_HERE";
	
	/**
	 * 密码解密
	 * 
	 * @param message
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static final String decrypt(String message)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// message must be even-length hex; the decrypted bytes are read back as text in the
		// default charset.
		return new String(decrypt(hex2byte(message.getBytes()),
				PASSWORD_CRYPT_KEY.getBytes()));
	}

	/**
	 * Description 根据键值进行解密
	 * 
	 * @param data
	 * @param key
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static byte[] decrypt(byte[] data, byte[] key)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// DESKeySpec uses the first 8 key bytes and throws if there are fewer, while the IV takes
		// the whole array and CBC needs it to be 8 bytes, so the key must be exactly 8 bytes.
		DESKeySpec des = new DESKeySpec(key);
		// 创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey
		SecretKey securekey = SecretKeyFactory.getInstance("DES").generateSecret(
				des);
		// 向量
		IvParameterSpec iv = new IvParameterSpec(key);
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		// 用密匙初始化Cipher对象
		cipher.init(Cipher.DECRYPT_MODE, securekey, iv);
		// 正式执行解密操作
		return cipher.doFinal(data);
	}

	/**
	 * 密码加密
	 * 
	 * @param message
	 */
	public static final String encrypt(String message) {
		String result = message;
		try {
			// 加密密码
			result = byte2hex(encrypt(message.getBytes(), PASSWORD_CRYPT_KEY
					.getBytes()));

		} catch (Exception e) {
			// On failure the stack trace is printed and the plain message is returned.
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Same as encrypt(String) but with a key supplied by the caller, which must also come to
	 * exactly 8 bytes.
	 */
	public static final String encrypt(String message, String key) {
		String result = message;
		try {
			// 加密密码
			result = byte2hex(encrypt(message.getBytes(), key.getBytes()));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Description 根据键值进行加密
	 * 
	 * @param data
	 * @param key
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static byte[] encrypt(byte[] data, byte[] key)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		DESKeySpec des = new DESKeySpec(key);
		// 创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey
		SecretKey securekey = SecretKeyFactory.getInstance("DES").generateSecret(
				des);
		// 向量
		IvParameterSpec iv = new IvParameterSpec(key);
		// PKCS5 padding rounds the output up to the next multiple of 8 and adds a whole block when
		// the input is already aligned: 20 bytes give 24, 16 bytes also give 24, and byte2hex
		// shows that as 48 hex characters.
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		// 用密匙初始化Cipher对象
		cipher.init(Cipher.ENCRYPT_MODE, securekey, iv);
		// 正式执行加密操作
		return cipher.doFinal(data);
	}

	/**
	 * 将16进制转换为二进制
	 * 
	 * @param b
	 */
	public static byte[] hex2byte(byte[] b) {
		if ((b.length % 2) != 0) {
			throw new IllegalArgumentException("长度不是偶数");
		}
		byte[] bytes = new byte[b.length / 2];
		for (int n = 0; n < b.length; n += 2) {
			String item = new String(b, n, 2);
			// The pair parses to 0..255 and the cast keeps the low 8 bits, so FF becomes -1,
			// undoing byte2hex.
			bytes[n / 2] = (byte) Integer.parseInt(item, 16);
		}
		return bytes;
	}

}
