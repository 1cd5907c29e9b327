/*
 * Cancels the prompt's JsPromptResult when the dialog is cancelled, so the page's prompt() call
 * returns null instead of any typed text.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelListener implements DialogInterface.OnCancelListener {
    final BrowserChromeClient activity;
    private final JsPromptResult result;

    JsPromptCancelListener(BrowserChromeClient client, JsPromptResult result) {
        this.activity = client;
        this.result = result;
    }

    public void onCancel(DialogInterface dialog) {
        this.result.cancel();
    }
}
