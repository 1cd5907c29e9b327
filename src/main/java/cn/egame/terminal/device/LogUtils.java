/*
 * Thin wrapper over android.util.Log that drops calls with a null tag or message. debug and info
 * also obey the public enabled switch, while error ignores it.
 */
package cn.egame.terminal.device;

import android.util.Log;

public class LogUtils {

  public static boolean enabled = true;

  public static void debug(String tag, String msg) {
    if (tag != null && msg != null && enabled) {
      Log.d(tag, msg);
    }
  }

  public static void info(String tag, String msg) {
    if (tag != null && msg != null && enabled) {
      Log.i(tag, msg);
    }
  }

  public static void error(String tag, String msg) {
    if (tag != null && msg != null) {
      Log.e(tag, msg);
    }
  }

}
