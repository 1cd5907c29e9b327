/*
 * Turns the system's "sent" broadcast for a text message into a message on SmsSendTask's shared
 * handler. Broadcasts whose token is not the latest one are ignored.
 */
package com.branovex.utils.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SmsBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String token = intent.getStringExtra(SmsSendTask.EXTRA_SENT_TOKEN);
		// A missing token, or one from an earlier send, is ignored, so an old PendingIntent cannot
		// report a result for the current message.
		if (token == null || !token.equals(SmsSendTask.sentToken)) {
			return;
		}
		// Activity.RESULT_OK posts 100; any radio or other error code posts 101.
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			SmsSendTask.handler.sendEmptyMessage(100);
			break;
		default:
			SmsSendTask.handler.sendEmptyMessage(101);
			break;
		}

	}

}
