/*
 * Retry button of the gift detail's error view.
 */
package com.branovex.app.activity;

import android.view.View;

/**
 * Asks the gift detail again after a failed load.
 */
class GiftDetailRetryClickListener implements View.OnClickListener {

	final EgameGiftDetailActivity activity;

	GiftDetailRetryClickListener(EgameGiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The loading state replaces the error first so the user sees the request is running.
		activity.loadingView.showLoading();
		activity.loadData();
	}
}
