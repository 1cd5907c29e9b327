/*
 * Key listener for the confirm dialog that consumes every key, so Back cannot close it and the
 * buttons must settle it.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class JsConfirmKeyListener implements DialogInterface.OnKeyListener {
    final BrowserChromeClient activity;

    JsConfirmKeyListener(BrowserChromeClient client) {
        this.activity = client;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
