package com.branovex.app.activity;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

/**
 * Returns the text from the input field to the JavaScript prompt; an empty field gives an empty
 * string.
 */
class JsPromptPositiveListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient activity;
    private final EditText input;
    private final JsPromptResult result;

    JsPromptPositiveListener(BrowserChromeClient activity2, JsPromptResult result2, EditText input2) {
        this.activity = activity2;
        this.result = result2;
        this.input = input2;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.result.confirm(this.input.getText().toString());
    }
}
