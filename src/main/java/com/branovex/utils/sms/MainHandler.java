/*
 * Runs on the given looper and turns message codes into the send result kept in SmsSendTask's
 * static state.
 */
package com.branovex.utils.sms;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Takes the sent report of SmsBroadcastReceiver: 100 sent, 101 failed.
 */
class MainHandler extends Handler {

	MainHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other message code is ignored and leaves the stored result unchanged.
		if (msg.what == 100) {
			SmsSendTask.setSendSuccess(true);
		} else if (msg.what == 101) {
			SmsSendTask.setSendSuccess(false);
		}
	}
}
