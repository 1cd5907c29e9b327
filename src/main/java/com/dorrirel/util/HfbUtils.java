/*
 * Formats download counts for the market's lists and reports the device model.
 */
package com.dorrirel.util;

import android.os.Build;

/**
 * Texts shown in the market's lists and the phone model sent with comments.
 */
public class HfbUtils {

	/** Download count as shown: "950次下载", "1.2万次下载". */
	public static String getDownNum(int num) {
		if (num >= 10000) {
			// Rounds down to one decimal of 万: 12345 / 1000 = 12, then 12 / 10.0 = 1.2, giving
			// "1.2万次下载".
			return num / 1000 / 10.0 + "万次下载";
		}
		return num + "次下载";
	}

	public static String getPhoneType() {
		return Build.MODEL;
	}
}
