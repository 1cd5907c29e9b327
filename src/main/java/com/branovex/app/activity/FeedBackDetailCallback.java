/*
 * Result handler for the feedback conversation request; it maps the answer onto the activity's
 * loading view and list adapter through their package-visible fields.
 */
package com.branovex.app.activity;

import android.view.View;

import com.branovex.callback.ResultCallback;

import java.util.ArrayList;

/**
 * Fills the question's conversation; a failed or empty answer shows the matching state.
 */
class FeedBackDetailCallback implements ResultCallback {

	final EgameFeedBackDetailActivity activity;

	FeedBackDetailCallback(EgameFeedBackDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ArrayList list, int code, Object... extras) {
		// A null list means the request failed, while an empty one means it succeeded with nothing
		// to show.
		if (list == null) {
			activity.loadingView.showError();
		} else if (list.isEmpty()) {
			activity.loadingView.showNoData();
		} else {
			activity.loadingView.setVisibility(View.GONE);
			// Rows are appended to what the adapter already holds, not replaced.
			activity.adapter.getItems().addAll(list);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
