/*
 * Dialog key listener that consumes every key event by returning true, so Back and other keys
 * never reach the dialog.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AlertKeyBlockListener implements DialogInterface.OnKeyListener {
    final BrowserChromeClient activity;

    AlertKeyBlockListener(BrowserChromeClient client) {
        this.activity = client;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
