/*
 * Positive button handler of the prompt dialog, holding the EditText that the dialog shows.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptPositiveListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient activity;
    private final EditText input;
    private final JsPromptResult result;

    JsPromptPositiveListener(BrowserChromeClient client, JsPromptResult result, EditText input) {
        this.activity = client;
        this.result = result;
        this.input = input;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The text is read at click time and becomes prompt()'s return value; an empty field gives
        // an empty string, not null.
        this.result.confirm(this.input.getText().toString());
    }
}
