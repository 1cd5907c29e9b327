/*
 * Upgrade progress dialog that consumes the back and search keys, so the key events never reach
 * the default handling that could dismiss it.
 */
package com.branovex.app;

import android.content.Context;
import android.view.KeyEvent;

import com.branovex.app.widgets.DownloadProgressDialog;

class NonCancelableDialog extends DownloadProgressDialog {
    final FlashScreenActivity activity;
    NonCancelableDialog(FlashScreenActivity hostActivity, Context context) {
        super(context);
        activity = hostActivity;
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH
                || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the event as handled; every other key goes to the normal dialog
            // handling.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
