/*
 * Content observer that asks the download mission activity to reload with refreshData(true) on
 * every change notification, delivered on the handler it was created with.
 */
package com.branovex.app.activity;

import android.database.ContentObserver;
import android.os.Handler;

import com.branovex.utils.common.L;

class GameDownloadMissionObserver extends ContentObserver {
	final GameDownloadMissionActivity activity;

	public GameDownloadMissionObserver(GameDownloadMissionActivity activity,
			Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		L.d("onChange");
		activity.refreshData(true);

	}
}
