package com.branovex.app.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Releasing Back closes the activity.
 */
class WifiDialogKeyListener implements DialogInterface.OnKeyListener {
    final AlertActivity activity;
    WifiDialogKeyListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Reacts only on key release, so one press closes the activity once and not twice.
        if ((event.getAction() == KeyEvent.ACTION_UP)
                && (keyCode == KeyEvent.KEYCODE_BACK)) {
            activity.finish();
            // Consumes the Back release so the dialog does not handle it again.
            return true;
        }

        return false;
    }
}
