/*
 * Neutral button handler of the prompt dialog; cancelling the result makes prompt() in the page
 * yield null and discards the typed text.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptNeutralListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient activity;
    private final JsPromptResult result;

    JsPromptNeutralListener(BrowserChromeClient client, JsPromptResult result) {
        this.activity = client;
        this.result = result;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.result.cancel();
    }
}
