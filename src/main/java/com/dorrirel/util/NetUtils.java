/*
 * Reads the device id, the wifi MAC address and the active network type, always through
 * HfbApplication's application context. The first two catch every exception and give "" on any
 * failure or null value, so callers never get null from them.
 */
package com.dorrirel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.garvinex.lib.hfb.HfbApplication;

/**
 * Device and network facts sent with the requests, read through the market's context.
 */
public class NetUtils {

	/**
	 * Every reader takes its system services from this single application context.
	 */
	private static Context context() {
		return HfbApplication.getInstance().getAppContext();
	}

	/** The device id, "" when it cannot be read. */
	public static String getImei() {
		try {
			String imei = ((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/** The wifi MAC address, "" when it cannot be read. */
	public static String getLocalMacAddress() {
		try {
			WifiInfo info = ((WifiManager) context().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
			return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	/** The ConnectivityManager type of the active network (TYPE_WIFI, TYPE_MOBILE...), -1 without one. */
	public static int getNetworkType() {
		// Unlike the two readers above, this one does not catch exceptions.
		NetworkInfo info = ((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// -1 keeps "no active network" apart from the ConnectivityManager type constants, which
		// are zero or more.
		return info == null ? -1 : info.getType();
	}
}
