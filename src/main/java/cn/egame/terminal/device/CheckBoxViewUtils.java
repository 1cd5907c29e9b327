/*
 * Sets one compound drawable on a TextView from a resource id and clears the other three sides.
 * All the left-side variants route through setCheckDrawable, so a change there changes them all.
 */
package cn.egame.terminal.device;

import android.content.Context;
import android.widget.TextView;

/**
 * Icons of check boxes, tabs and buttons drawn as compound drawables of a TextView: on top for the
 * bottom tabs, on the left for the others (the names are the ones the callers use).
 */
public class CheckBoxViewUtils {

  public static void setTopIcon(Context context, TextView view, int drawableRes) {
    // The top slot is the second argument. The zeros remove any drawable on the other sides, and
    // the drawable keeps its intrinsic size.
    view.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
  }

  public static void setCheckDrawable(Context context, TextView view, int drawableRes) {
    view.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
  }

  public static void setCheckIcon(Context context, TextView view, int drawableRes) {
    setCheckDrawable(context, view, drawableRes);
  }

  public static void setDrawable(Context context, TextView view, int drawableRes) {
    setCheckDrawable(context, view, drawableRes);
  }

  public static void setTextDrawable(Context context, TextView view, int drawableRes) {
    setCheckDrawable(context, view, drawableRes);
  }

  public static void setTextWithIcon(Context context, TextView view, int drawableRes) {
    setCheckDrawable(context, view, drawableRes);
  }
}
