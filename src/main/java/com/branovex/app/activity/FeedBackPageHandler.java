/*
 * Message handler for the feedback screen; it reads only arg1 and ignores what and obj.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Key 2005: the reply list's "write" button (arg1 2004) turns back to the feedback form.
 */
class FeedBackPageHandler extends Handler {

	final EgameFeedBackActivity activity;

	FeedBackPageHandler(EgameFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A message with any other arg1 leaves the page as it is.
		if (msg.arg1 == 2004) {
			activity.viewGroup.scrollToScreen(0, false);
		}
	}
}
