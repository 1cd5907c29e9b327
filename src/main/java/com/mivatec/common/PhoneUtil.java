/*
 * Reads the SIM and device identities from the telephony service and turns every null or thrown
 * error into "", so callers never check for null. It also derives a carrier code from the IMSI and
 * finds the first IPv4 address. getProvidersCode reads the IMSI through getImsi, so an empty IMSI
 * (no SIM, no permission) gives -1.
 */
package com.mivatec.common;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * The SIM's and the phone's identities. A value the phone does not give (no SIM, no permission)
 * comes back as "".
 */
public class PhoneUtil {

	/**
	 * Looked up on each call and never held between calls, so any Context that can reach system
	 * services will do.
	 */
	private static TelephonyManager tm(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}

	public static String getImsi(Context context) {
		try {
			return orEmpty(tm(context).getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImei(Context context) {
		try {
			return orEmpty(tm(context).getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	/** The SIM's own number, without a leading +86. */
	public static String getPhoneNum(Context context) {
		try {
			String number = orEmpty(tm(context).getLine1Number());
			// Only a leading "+86" is cut: "+86" followed by digits gives the digits alone, while
			// a number without the plus or with another prefix comes back as read.
			return number.startsWith("+86") ? number.substring(3) : number;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getSimSerialNumber(Context context) {
		try {
			return orEmpty(tm(context).getSimSerialNumber());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The SIM's carrier from its IMSI: 0 China Telecom, 1 China Mobile, 2 China Unicom, -1
	 * unknown.
	 */
	public static int getProvidersCode(Context context) {
		String imsi = getImsi(context);
		// An IMSI begins with the country and network code, so five-character prefixes pick the
		// code. "46001..." gives 2, and "" matches no prefix and falls through to -1.
		if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) {
			return 0;
		}
		if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
			return 1;
		}
		if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
			return 2;
		}
		return -1;
	}

	/** The first IPv4 address of this device that is not a loopback address. */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
			while (nis != null && nis.hasMoreElements()) {
				Enumeration<InetAddress> addresses = nis.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					// A 4-byte raw address is IPv4, since IPv6 has 16, so IPv6 and loopback are
					// skipped. The first match in enumeration order wins.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e("PhoneUtil", "getLocalIpAddress", e);
		}
		return "";
	}
}
