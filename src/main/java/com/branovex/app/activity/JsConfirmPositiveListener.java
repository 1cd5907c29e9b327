package com.branovex.app.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Confirms the pending JavaScript confirm call when OK is pressed.
 */
class JsConfirmPositiveListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient activity;
    private final JsResult result;

    JsConfirmPositiveListener(BrowserChromeClient activity2, JsResult result2) {
        this.activity = activity2;
        this.result = result2;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.result.confirm();
    }
}
