/*
 * Sets a dialog window's width to the screen width minus 16dp. For example, 1080 px at density 3
 * gives 1080 - 48 = 1032 px. The height is left as it was.
 */
package com.branovex.app.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 对话框统一样式：宽度为屏幕宽度减去两侧各 8dp 的边距。
 */
public class DialogHelper {

    public static void applyStyle(Dialog dialog, Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = metrics.widthPixels - (int) (16 * metrics.density);
        dialog.getWindow().setAttributes(params);
    }
}
