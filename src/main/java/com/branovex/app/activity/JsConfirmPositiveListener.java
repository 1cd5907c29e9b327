/*
 * Positive button handler of the confirm dialog; confirming the JsResult makes the page's
 * confirm() return true and lets the waiting script continue.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmPositiveListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient activity;
    private final JsResult result;

    JsConfirmPositiveListener(BrowserChromeClient client, JsResult result) {
        this.activity = client;
        this.result = result;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.result.confirm();
    }
}
