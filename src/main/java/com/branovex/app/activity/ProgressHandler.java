/*
 * Handler that sets the loading view's progress to each message's code, so senders must put the
 * progress value in what.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final EgameHomeNewActivity activity;
	ProgressHandler(EgameHomeNewActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		activity.loadingView.setProgress(msg.what);
	}
}
