/*
 * Classifies an IMSI by prefix, checking telecom first, then mobile, then unicom, and returns
 * NOT_DEFINE for null, empty or unmatched input. The same prefix lists appear in CarrierType;
 * unlike that enum, this one exposes the numeric code 1 to 4.
 */
package cn.egame.terminal.device;

import android.text.TextUtils;

public enum OperatorType {
  CHINA_TELECOM(1, "中国电信", new String[]{"46003", "46005", "46011"}),
  CHINA_MOBILE(2, "中国移动", new String[]{"46020", "46000", "46002", "46007"}),
  CHINA_UNICOM(3, "中国联通", new String[]{"46001", "46006"}),
  NOT_DEFINE(4, "未定义", new String[0]),;
  private String[] prefixes;
  private String displayName;
  private int code;

  public int getCode() {
    return code;
  }

  private OperatorType(int code, String displayName, String[] prefixes) {
    this.code = code;
    this.displayName = displayName;
    // Copies the array so each constant keeps its own prefix list.
    this.prefixes = new String[prefixes.length];
    System.arraycopy(prefixes, 0, this.prefixes, 0, prefixes.length);
  }

  public static OperatorType fromImsi(String imsi) {
    if (TextUtils.isEmpty(imsi)) {
      return NOT_DEFINE;
    }
    // For example, "460011234" matches no telecom or mobile prefix and returns CHINA_UNICOM at
    // "46001". A bare "46000" equals a mobile prefix.
    for (String prefix : CHINA_TELECOM.prefixes) {
      if (prefix.equals(imsi) || imsi.startsWith(prefix)) {
        return CHINA_TELECOM;
      }
    }
    for (String prefix : CHINA_MOBILE.prefixes) {
      if (prefix.equals(imsi) || imsi.startsWith(prefix)) {
        return CHINA_MOBILE;
      }
    }
    for (String prefix : CHINA_UNICOM.prefixes) {
      if (prefix.equals(imsi) || imsi.startsWith(prefix)) {
        return CHINA_UNICOM;
      }
    }
    return NOT_DEFINE;
  }
}
