/*
 * Timer task that sets the activity's firstLaunch flag when it fires, on the timer's thread.
 */
package com.branovex.app.activity;

import java.util.TimerTask;

class SearchTimerTask extends TimerTask {
	final EgameSearchActivity activity;

	SearchTimerTask(EgameSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.firstLaunch = true;
	}
}
