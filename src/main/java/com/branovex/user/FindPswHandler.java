/*
 * Turns the countdown thread's messages into changes to the resend button. Message 0 re-enables it
 * with a blue background and the activity as click listener. Any other value shows that many
 * seconds on a gray background and removes the listener, so taps do nothing.
 */
package com.branovex.user;

import android.os.Handler;
import android.os.Message;

import com.branovex.R;

/**
 * 忘记密码handler
 * 
 * 
 */
class FindPswHandler extends Handler {

    final EgameFindPswActivity activity;

    FindPswHandler(EgameFindPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.sendButton.setText(activity
                    .getString(R.string.egame_user_validatecode_again));
            activity.sendButton
                    .setBackgroundResource(R.drawable.egame_btn_blue_selector);
            activity.sendButton.setOnClickListener(activity);
        } else {
            activity.sendButton.setText(activity.getString(
                    R.string.egame_yanzheng_time, msg.what));
            activity.sendButton
                    .setBackgroundResource(R.drawable.egame_shape_more_gray);
            activity.sendButton.setOnClickListener(null);
        }
    }
}
