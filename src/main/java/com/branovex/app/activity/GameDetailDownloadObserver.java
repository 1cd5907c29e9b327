/*
 * Content observer that re-runs the detail activity's download query with queryGames(true) each
 * time the observed data changes. Callbacks are delivered on the handler passed in.
 */
package com.branovex.app.activity;

import android.database.ContentObserver;
import android.os.Handler;

final class GameDetailDownloadObserver extends ContentObserver {
	final GameDetailFragmentActivity activity;

	public GameDetailDownloadObserver(GameDetailFragmentActivity activity,
			Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		activity.queryGames(true);
	}

}
