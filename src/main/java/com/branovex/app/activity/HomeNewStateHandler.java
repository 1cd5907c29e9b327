/*
 * Stores message.what as both tab states, and shows the float icon only for state 0, hiding it for
 * any other value.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;

class HomeNewStateHandler extends Handler {

	final EgameHomeNewActivity activity;

	HomeNewStateHandler(EgameHomeNewActivity egameHomeNewActivity) {
		activity = egameHomeNewActivity;
	}

	public void handleMessage(Message message) {
		int state = message.what;
		activity.tabState = state;
		activity.indexTabState = state;
		if (state == 0)
			activity.showFloatIcon();
		else
			activity.hideFloatIcon();
	}
}
