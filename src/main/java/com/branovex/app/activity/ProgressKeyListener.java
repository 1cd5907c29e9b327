/*
 * Dialog key listener that finishes the activity when Back is released; it consumes only that
 * key-up event and returns false for all others.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProgressKeyListener implements DialogInterface.OnKeyListener {
    final ProgressActivity activity;

    ProgressKeyListener(ProgressActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        this.activity.finish();
        return true;
    }
}
