/*
 * Retry button in the gift list's load-more footer.
 */
package com.branovex.app.activity;

import android.view.View;

/**
 * Asks the page that failed to load again.
 */
class GiftGetRetryClickListener implements View.OnClickListener {

	final EgameGiftGetActivity activity;

	GiftGetRetryClickListener(EgameGiftGetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadMoreFooter.showLoading();
		// currentPage is left unchanged, so the same page is requested again.
		activity.loadGiftList();
	}
}
