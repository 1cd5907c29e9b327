/*
 * Classifies a connection from its NetworkInfo as wifi, a specific mobile subtype, or unknown. For
 * each mobile entry, the code equals the TelephonyManager subtype constant it is mapped from.
 * Several entries share a typeName; for example, EVDO_0, EVDO_A and EVDO_B all give "ct3g". Only
 * typeName has a getter here.
 */
package cn.egame.terminal.device;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public enum NetworkType {
  SUB_TYPE1(1, "cu2g", "联通2G"),
  SUB_TYPE2(2, "cm2g", "移动2G"),
  SUB_TYPE3(3, "cu3g", "联通3G"),
  SUB_TYPE4(4, "ct2g", "电信2G"),
  SUB_TYPE5(5, "ct3g", "电信3G"),
  SUB_TYPE6(6, "ct3g", "电信3G"),
  SUB_TYPE8(8, "cu3g", "联通3G"),
  SUB_TYPE9(9, "HSUPA", "HSUPA"),
  SUB_TYPE10(10, "HSPA", "HSPA"),
  SUB_TYPE11(11, "IDEN", "IDEN"),
  SUB_TYPE12(12, "ct3g", "电信3G"),
  SUB_TYPE13(13, "cu3g", "联通3G"),
  SUB_TYPE15(15, "HSPAP", "HSPAP"),
  /**
   * -2 marks a mobile connection whose subtype has no case. -1 marks null info or a type that is
   * neither wifi nor mobile.
   */
  UNKNOW_SUB_TYPE(-2, "unknow", "未知类型"),
  UNKNOW_TYPE(-1, "unknow", "未知类型"),
  WIFI_TYPE(0, "wifi", "wifi网络"),
  ;
  private String typeName;
  private String displayName;
  private int code;

  private NetworkType(int code, String typeName, String displayName) {
    this.code = code;
    this.typeName = typeName;
    this.displayName = displayName;
  }

  public String getTypeName() {
    return typeName;
  }

  /**
   * Null info and connection types other than wifi and mobile both give UNKNOW_TYPE.
   */
  public static NetworkType fromNetworkInfo(NetworkInfo networkInfo) {
    if (networkInfo == null) {
      return UNKNOW_TYPE;
    } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
      return WIFI_TYPE;
    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
      // 1xRTT (7) and eHRPD (14) have no case and fall to UNKNOW_SUB_TYPE. For example, HSDPA (8)
      // returns SUB_TYPE8 with typeName "cu3g".
      switch (networkInfo.getSubtype()) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
          return SUB_TYPE1;
        case TelephonyManager.NETWORK_TYPE_EDGE:
          return SUB_TYPE2;
        case TelephonyManager.NETWORK_TYPE_UMTS:
          return SUB_TYPE3;
        case TelephonyManager.NETWORK_TYPE_CDMA:
          return SUB_TYPE4;
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
          return SUB_TYPE5;
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
          return SUB_TYPE6;
        case TelephonyManager.NETWORK_TYPE_HSDPA:
          return SUB_TYPE8;
        case TelephonyManager.NETWORK_TYPE_HSUPA:
          return SUB_TYPE9;
        case TelephonyManager.NETWORK_TYPE_HSPA:
          return SUB_TYPE10;
        case TelephonyManager.NETWORK_TYPE_IDEN:
          return SUB_TYPE11;
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
          return SUB_TYPE12;
        case TelephonyManager.NETWORK_TYPE_LTE:
          return SUB_TYPE13;
        case TelephonyManager.NETWORK_TYPE_HSPAP:
          return SUB_TYPE15;
        default:
          return UNKNOW_SUB_TYPE;
      }
    } else {
      return UNKNOW_TYPE;
    }
  }
}
