/*
 * Turns countdown numbers posted from a worker thread into the resend-code label on the activity's
 * UI thread.
 */
package com.branovex.user;

import android.os.Handler;
import android.os.Message;

import com.branovex.R;

class CountdownHandler extends Handler {
    
    final EgameRegisterActivity activity;

    CountdownHandler(EgameRegisterActivity egameRegisterActivity) {
        this.activity = egameRegisterActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // A message value of 0 restores the plain send-code text; any other value, such as 15, is
        // formatted into the waiting text as the number of seconds.
        if (message.what == 0) {
            this.activity.timeView.setText(this.activity.getString(R.string.egame_send_code));
        } else {
            this.activity.timeView
                    .setText(this.activity.getString(R.string.egame_yanzheng_time, new Object[] { Integer.valueOf(message.what) }));
        }
    }
}
