package com.branovex.app.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.branovex.utils.common.PreferenceUtil;

/**
 * Releasing Back toggles the "show_wifi" preference and closes the activity.
 */
class WifiDialogKeyListener implements DialogInterface.OnKeyListener {
    final AlertActivity activity;
    WifiDialogKeyListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Reacts only on key release, so one press toggles the preference once and not twice.
        if ((event.getAction() == KeyEvent.ACTION_UP)
                && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (PreferenceUtil.isShowDialog(activity, "show_wifi")) {
                PreferenceUtil.setShowDialog(activity, false,
                        "show_wifi");
            } else {
                PreferenceUtil.setShowDialog(activity, true,
                        "show_wifi");
            }
            activity.finish();
            // Consumes the Back release so the dialog does not handle it again.
            return true;
        }

        return false;
    }
}
