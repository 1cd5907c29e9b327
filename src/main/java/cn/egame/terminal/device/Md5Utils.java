/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or null if MessageDigest has
 * no MD5.
 */
package cn.egame.terminal.device;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
  public static String md5(String source) {
    String digestStr = null;
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      // getBytes uses the platform default charset, so non-ASCII input can hash differently under
      // another charset.
      digest.update(source.getBytes());
      byte[] mdByteArray = digest.digest();
      StringBuffer hexValue = new StringBuffer("");
      for (int i = 0; i < mdByteArray.length; i++) {
        // Masking gives 0..255. Values below 16 get a leading zero so each byte takes exactly two
        // digits; for example, 0x0a becomes "0a".
        int val = (mdByteArray[i]) & 0xff;
        if (val < 16) {
          hexValue.append("0");
        }
        hexValue.append(Integer.toHexString(val));
      }
      digestStr = hexValue.toString().toLowerCase();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return digestStr;
  }
}
