/*
 * Handler that calls toggleCollect(true) on the detail activity for messages whose what is 12, and
 * ignores every other message.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;

class GameDetailHandler2 extends Handler {
	final GameDetailFragmentActivity activity;

	GameDetailHandler2(GameDetailFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 12:
			activity.toggleCollect(true);
			break;
		}
	}
}
