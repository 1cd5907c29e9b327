/*
 * Handler that makes the progress activity dismiss its progress display on every message, whatever
 * its what value.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;

class ProgressHandler2 extends Handler {
    final ProgressActivity activity;

    ProgressHandler2(ProgressActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.activity.dismissProgress();
    }
}
