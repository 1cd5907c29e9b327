/*
 * Result callback for the page-finished server request; onResult has an empty body, so every
 * response is dropped.
 */
package com.branovex.app.activity;

import com.branovex.callback.ResultCallback;

import java.util.ArrayList;

class BrowserDataCallback implements ResultCallback {
    final BrowserWebViewClient activity;

    BrowserDataCallback(BrowserWebViewClient client) {
        this.activity = client;
    }

    public void onResult(ArrayList arrayList, int code, Object... parameters) {
    }
}
