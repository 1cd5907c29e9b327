/*
 * Builds the request signature "c": values are joined in order, nulls skipped, the client key is
 * appended, and the result is hashed with MD5.getMD5.
 */
package com.garvinex.lib.hfb.util;

import com.mivatec.common.MD5;

/**
 * The request signature "c": the MD5 of the given values joined in order (a null value counts as
 * empty) followed by the client key, as JsAuthCodeAction signs account/getAuthCode.
 */
public class MD5Generator {

	private static final String KEY = "feibaohua";

	public static String toMD5(String[] values) {
		StringBuilder sb = new StringBuilder();
		for (String value : values) {
			// Skipping null makes "a", null, "b" sign the same as "a", "b": "ab" followed by the
			// key.
			if (value != null) {
				sb.append(value);
			}
		}
		return MD5.getMD5(sb.append(KEY).toString());
	}
}
