/*
 * Passes each tag and message straight to android.util.Log at the matching level.
 */
package com.garvinex.lib.hfb.util;

import android.util.Log;

/**
 * Log output of the hfb library, written to the Android log.
 */
public class LogUtil {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
