/*
 * Fills the activity's shared list and swaps the loading view for the scroll view.
 */
package com.branovex.app.activity;

import android.view.View;

import com.branovex.callback.ResultCallback;

import java.util.ArrayList;

/**
 * The category list (type 6): its items back the fixed category rows in their order.
 */
class ClassificationCallback implements ResultCallback {

	final EgameTabClassificationActivity activity;

	ClassificationCallback(EgameTabClassificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ArrayList list, int code, Object... extras) {
		// A non-zero code or a null list shows the error state, and an empty list shows the
		// no-data state. Only a non-empty list replaces the items (clear, then addAll), so the old
		// items stay when a load fails.
		if (code != 0 || list == null) {
			activity.loadingView.showError();
		} else if (list.isEmpty()) {
			activity.loadingView.showNoData();
		} else {
			activity.classificationItems.clear();
			activity.classificationItems.addAll(list);
			activity.loadingView.setVisibility(View.GONE);
			activity.scrollView.setVisibility(View.VISIBLE);
		}
	}
}
