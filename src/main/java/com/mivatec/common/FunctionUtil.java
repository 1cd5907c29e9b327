/*
 * Static helpers for an empty-text check, a mobile-number check, two-decimal and date
 * re-formatting, whether a launcher is the front task, and whether a network is connected. They
 * hold no state.
 */
package com.mivatec.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Small text, number, date and device checks shared by the flow centre.
 */
public class FunctionUtil {
	/**
	 * A 1, then a second digit from 3 to 8, then nine more digits: eleven digits in all.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-8]\\d{9}$");

	public static boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	/** An 11-digit mainland mobile number, such as 13812345678. */
	public static boolean isMobileNumber(String number) {
		return !isEmpty(number) && MOBILE.matcher(number).matches();
	}

	/** Two decimals: 12.5 gives "12.50". */
	public static String formatDouble2f(double value) {
		// String.format uses the default locale, so the decimal mark may be a comma.
		return String.format("%.2f", value);
	}

	/** Re-formats a date text from one pattern to another; a text that does not parse is returned as it is. */
	public static String ChangeDateFormat(String fromFormat, String toFormat, String value) {
		try {
			// Parsing and formatting use the default locale and time zone. A null value, an
			// invalid pattern or a parse failure is caught, and the value comes back unchanged.
			return new SimpleDateFormat(toFormat).format(new SimpleDateFormat(fromFormat).parse(value));
		} catch (Exception e) {
			return value;
		}
	}

	/** The hour and minute of a "yyyy-MM-dd HH:mm" time: "2015-03-07 08:30" gives "08:30". */
	public static String parseHourTime(String time) {
		return ChangeDateFormat("yyyy-MM-dd HH:mm", "HH:mm", time);
	}

	/** True when a home-screen launcher is the task in front. */
	public static boolean isHome(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks only for the task in front.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return false;
		}
		String top = tasks.get(0).topActivity.getPackageName();
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		// Compares the front package with every app that answers ACTION_MAIN with CATEGORY_HOME,
		// so any installed launcher counts.
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(home, 0)) {
			if (top.equals(info.activityInfo.packageName)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// An active network that is still connecting counts as not connected.
		return info != null && info.isConnected();
	}
}
