package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;

class HomeNewStateHandler extends Handler {

	final EgameHomeNewActivity activity;

	HomeNewStateHandler(EgameHomeNewActivity egamehomenewactivity) {
		activity = egamehomenewactivity;
	}

	/**
	 * The message code becomes both tab states. The float icon shows only for tab 0.
	 */
	public void handleMessage(Message message) {
		int i = message.what;
		activity.tabState = i;
		activity.indexTabState = i;
		if (i == 0)
			activity.showFloatIcon();
		else
			activity.hideFloatIcon();
	}
}
