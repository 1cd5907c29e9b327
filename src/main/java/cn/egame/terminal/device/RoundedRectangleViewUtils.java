/*
 * Forwards to CheckBoxViewUtils.setCheckDrawable, so the icon goes on the left and the other sides
 * are cleared.
 */
package cn.egame.terminal.device;

import android.content.Context;
import android.widget.TextView;

/**
 * The icon beside the text of a rounded-rectangle button (a left compound drawable).
 */
public class RoundedRectangleViewUtils {

  public static void setDrawable(Context context, TextView view, int drawableRes) {
    CheckBoxViewUtils.setCheckDrawable(context, view, drawableRes);
  }
}
