/*
 * When the confirm dialog is cancelled rather than answered with a button, cancels the JsResult so
 * the page's confirm() call returns false.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements DialogInterface.OnCancelListener {
    final BrowserChromeClient activity;
    private final JsResult result;

    JsConfirmCancelListener(BrowserChromeClient client, JsResult result) {
        this.activity = client;
        this.result = result;
    }

    public void onCancel(DialogInterface dialog) {
        this.result.cancel();
    }
}
