/*
 * Refreshes the toggle states for message codes 1, 2 and 3. Null messages and other codes are
 * ignored, and any exception is only logged.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;

class HomeRefreshHandler extends Handler {

	final EgameHomeActivity activity;

	HomeRefreshHandler(EgameHomeActivity egameHomeActivity) {
		activity = egameHomeActivity;
	}

	public void handleMessage(Message message) {
		try {
			if (message != null && (message.what == 1 || message.what == 3 || message.what == 2))
				activity.updateToggleStates();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
