/*
 * Wraps Android Base64 in DEFAULT mode, so encoded text carries line breaks and padding.
 */
package com.mivatec.common;

import android.util.Base64;

public final class Base64Util {

	public static byte[] decode(String str) {
		return Base64.decode(str, Base64.DEFAULT);
	}

	public static String encode(byte[] bs) {
		return Base64.encodeToString(bs, Base64.DEFAULT);
	}
}
