/*
 * Writes to android.util.Log and passes String.valueOf(msg), so a null message is logged as
 * "null".
 */
package com.mivatec.common;

import android.util.Log;

/**
 * Log output of the flow centre, written to the Android log.
 */
public class LogUtil {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}
}
