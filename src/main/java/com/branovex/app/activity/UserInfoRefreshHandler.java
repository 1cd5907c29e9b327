/*
 * Handler that answers any message, whatever its what, by asking the activity to refresh
 * everything, on the looper of the thread that created it.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Key 108: a login or logout refreshes the whole user centre.
 */
class UserInfoRefreshHandler extends Handler {

	final EgameTabMycenterActivity activity;

	UserInfoRefreshHandler(EgameTabMycenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshAll();
	}
}
