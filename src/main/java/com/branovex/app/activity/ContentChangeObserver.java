/*
 * Observer that, on every change notification delivered on the given handler, asks the home
 * activity to requery its download count, passing true.
 */
package com.branovex.app.activity;

import android.database.ContentObserver;
import android.os.Handler;

final class ContentChangeObserver extends ContentObserver {
	final EgameHomeNewActivity activity;

	public ContentChangeObserver(EgameHomeNewActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		activity.queryDownloadCount(true);
	}
}
