/*
 * Retry button in the search results footer.
 */
package com.branovex.app.activity;

import android.view.View;

/**
 * Asks the result page that failed to load again.
 */
class SearchButtonListener implements View.OnClickListener {

	final EgameSearchActivity activity;

	SearchButtonListener(EgameSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// pageIndex is not advanced here, so the same page is asked again.
		activity.search(false);
	}
}
