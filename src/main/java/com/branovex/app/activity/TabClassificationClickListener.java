/*
 * Retry click handler that shows the loading state before it asks the activity to load its data
 * again.
 */
package com.branovex.app.activity;

import android.view.View;

/**
 * Asks the category list again after a failed load.
 */
class TabClassificationClickListener implements View.OnClickListener {

	final EgameTabClassificationActivity activity;

	TabClassificationClickListener(EgameTabClassificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingView.showLoading();
		activity.loadData();
	}
}
