/*
 * Maps an IMSI to a carrier by matching its leading digits against each carrier's prefix list.
 * Telecom is checked first, then mobile, then unicom. A null or empty IMSI, or one that matches no
 * prefix, yields NOT_DEFINE.
 */
package cn.egame.terminal.auth;

import android.text.TextUtils;

public enum CarrierType {
  CHINA_TELECOM(1, "中国电信", new String[]{"46003", "46005", "46011"}),
  CHINA_MOBILE(2, "中国移动", new String[]{"46020", "46000", "46002", "46007"}),
  CHINA_UNICOM(3, "中国联通", new String[]{"46001", "46006"}),
  NOT_DEFINE(4, "未定义", new String[0]);
  private String[] prefixes;
  private String displayName;
  private int code;
  private CarrierType(int code, String displayName, String[] prefixes) {
    this.code = code;
    this.displayName = displayName;
    // Copies the array so each constant keeps its own prefix list.
    this.prefixes = new String[prefixes.length];
    System.arraycopy(prefixes, 0, this.prefixes, 0, prefixes.length);
  }
  public static CarrierType fromImsi(String imsi) {
    if (!TextUtils.isEmpty(imsi)) {
      for (String prefix : CHINA_TELECOM.prefixes) {
        // startsWith already matches an IMSI equal to the prefix. For example, "460001234567890"
        // misses every telecom prefix, then matches "46000" and returns CHINA_MOBILE.
        if (imsi.startsWith(prefix) || prefix.equals(imsi)) {
          return CHINA_TELECOM;
        }
      }
      for (String prefix : CHINA_MOBILE.prefixes) {
        if (imsi.startsWith(prefix) || prefix.equals(imsi)) {
          return CHINA_MOBILE;
        }
      }
      for (String prefix : CHINA_UNICOM.prefixes) {
        if (imsi.startsWith(prefix) || prefix.equals(imsi)) {
          return CHINA_UNICOM;
        }
      }
      return NOT_DEFINE;
    }
    return NOT_DEFINE;
  }
}
