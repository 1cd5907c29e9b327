/*
 * Retry button of the user centre's full-page error view.
 */
package com.branovex.app.activity;

import android.view.View;

/**
 * Loads the user centre again after a failed load.
 */
class RetryClickListener implements View.OnClickListener {

	final EgameTabMycenterActivity activity;

	RetryClickListener(EgameTabMycenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The refresh view switches to loading before everything is reloaded.
		activity.refreshView.showLoading();
		activity.refreshAll();
	}
}
