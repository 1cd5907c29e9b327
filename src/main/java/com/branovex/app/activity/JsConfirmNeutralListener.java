/*
 * Neutral button handler of the confirm dialog; cancelling the JsResult makes the page's confirm()
 * return false, the same outcome as cancelling the dialog.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmNeutralListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient activity;
    private final JsResult result;

    JsConfirmNeutralListener(BrowserChromeClient client, JsResult result) {
        this.activity = client;
        this.result = result;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.result.cancel();
    }
}
