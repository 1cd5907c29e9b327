/*
 * Key listener for the prompt dialog that consumes every key, so Back cannot close it without a
 * button.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class JsPromptKeyListener implements DialogInterface.OnKeyListener {
    final BrowserChromeClient activity;

    JsPromptKeyListener(BrowserChromeClient client) {
        this.activity = client;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
