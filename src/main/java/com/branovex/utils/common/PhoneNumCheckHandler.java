/*
 * Handler that turns a phone-number check result into a listener call. A message with what 0 means
 * the number passed. Any other value, or a null message, counts as a failure.
 */
package com.branovex.utils.common;

import android.os.Handler;
import android.os.Message;

class PhoneNumCheckHandler extends Handler {

    private final RegexChk.CheckPhoneNumListener listener;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it, so
     * the listener is called on that thread.
     */
    PhoneNumCheckHandler(RegexChk.CheckPhoneNumListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            switch (msg.what) {
            case 0:// 通过
                listener.onResultTrue();
                break;
            case 1:// 不通过
                listener.onResultFalse();
                break;
            default:
                listener.onResultFalse();
                break;
            }
        } else {
            listener.onResultFalse();
        }
    }
}
