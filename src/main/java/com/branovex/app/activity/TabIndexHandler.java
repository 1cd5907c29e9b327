/*
 * Handler on the creating thread's looper. For any message, whatever its what, it tells the
 * activity's pager adapter that its data changed, so the pages are rebuilt.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Index refresh notice (key 300): the pages are rebuilt from their adapter.
 */
class TabIndexHandler extends Handler {

	final EgameTabIndexFragmentActivity activity;

	TabIndexHandler(EgameTabIndexFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.pagerAdapter.notifyDataSetChanged();
	}
}
