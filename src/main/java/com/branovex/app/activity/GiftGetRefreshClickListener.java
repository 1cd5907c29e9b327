/*
 * Refresh button of the gift list's full-screen error view.
 */
package com.branovex.app.activity;

import android.view.View;

/**
 * Loads the gift list again from its first page after a failed load.
 */
class GiftGetRefreshClickListener implements View.OnClickListener {

	final EgameGiftGetActivity activity;

	GiftGetRefreshClickListener(EgameGiftGetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// It restarts through loadData rather than loadGiftList, unlike the footer retry.
		activity.loadingView.showLoading();
		activity.loadData();
	}
}
