/*
 * Every query reads the active network again through getActiveNetwork, so each result reflects the
 * moment of the call and nothing is cached. A missing ConnectivityManager and no active network
 * count the same as no connection: every boolean answer is then false, and shouldSkipDownloadTip
 * is then true.
 */
package cn.egame.terminal.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state of the device, from the active network of ConnectivityManager.
 */
public class DeviceUtil {

  private static NetworkInfo getActiveNetwork(Context context) {
    ConnectivityManager manager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null here reaches the callers; the boolean methods test for it, and getNetworkType passes
    // it straight to NetworkType.fromNetworkInfo.
    return manager == null ? null : manager.getActiveNetworkInfo();
  }

  public static boolean isNetworkAvailable(Context context) {
    NetworkInfo info = getActiveNetwork(context);
    return info != null && info.isConnected();
  }

  /**
   * Registration goes on only with a network; without one the caller shows its network-error toast.
   */
  public static boolean isSandbox(Context context) {
    return isNetworkAvailable(context);
  }

  /**
   * Without a network no download runs, so quitting needs no tip about running downloads.
   */
  public static boolean shouldSkipDownloadTip(Context context) {
    return !isNetworkAvailable(context);
  }

  public static boolean isWifiConnected(Context context) {
    NetworkInfo info = getActiveNetwork(context);
    return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
  }

  /**
   * Wifi, or a mobile network faster than 2G.
   */
  public static boolean isNetworkFast(Context context) {
    NetworkInfo info = getActiveNetwork(context);
    if (info == null || !info.isConnected()) {
      return false;
    }
    // Wifi returns before the subtype check, because subtypes describe only the mobile radio.
    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
      return true;
    }
    // The listed subtypes are the 2G-class radios. Any other subtype counts as fast, including
    // unknown ones; for example, an LTE subtype falls to default and returns true.
    switch (info.getSubtype()) {
      case TelephonyManager.NETWORK_TYPE_GPRS:
      case TelephonyManager.NETWORK_TYPE_EDGE:
      case TelephonyManager.NETWORK_TYPE_CDMA:
      case TelephonyManager.NETWORK_TYPE_1xRTT:
      case TelephonyManager.NETWORK_TYPE_IDEN:
        return false;
      default:
        return true;
    }
  }

  /**
   * The type name of the active network, e.g. "wifi" or "ct3g" (see NetworkType).
   */
  public static String getNetworkType(Context context) {
    return NetworkType.fromNetworkInfo(getActiveNetwork(context)).getTypeName();
  }
}
