/*
 * Shows short or long toasts while suppressing repeats. The last show time for each key is kept in
 * one shared static map, and the same key shows again only after 2500 ms. A resource id is keyed
 * by its decimal string and a text by itself.
 */
package cn.egame.terminal.device;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class ToastUtils {
  /**
   * Maps each key to its last show time in milliseconds. Nothing here removes entries, so the map
   * grows with each distinct key.
   */
  private static Map recentToasts = new HashMap();

  public static void showToast(Context context, int resourceId) {
    Long time = (Long) recentToasts.get(String.valueOf(resourceId));
    // A repeat 1000 ms after the last show is dropped, while one at 2500 ms or later shows and
    // resets the time. The short and long variants share the same timer for a given key.
    if (time == null || System.currentTimeMillis() - time >= 2500) {
      recentToasts.put(String.valueOf(resourceId), System.currentTimeMillis());
      Toast.makeText(context, resourceId, Toast.LENGTH_SHORT).show();
    }
  }

  public static void showToast(Context context, String text) {
    Long time = (Long) recentToasts.get(text);
    if (time == null || System.currentTimeMillis() - time >= 2500) {
      recentToasts.put(text, System.currentTimeMillis());
      Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
  }

  public static void showLongToast(Context context, int resourceId) {
    Long time = (Long) recentToasts.get(String.valueOf(resourceId));
    if (time == null || System.currentTimeMillis() - time >= 2500) {
      recentToasts.put(String.valueOf(resourceId), System.currentTimeMillis());
      Toast.makeText(context, resourceId, Toast.LENGTH_LONG).show();
    }
  }

  public static void showLongToast(Context context, String text) {
    Long time = (Long) recentToasts.get(text);
    if (time == null || System.currentTimeMillis() - time >= 2500) {
      recentToasts.put(text, System.currentTimeMillis());
      Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
  }
}
