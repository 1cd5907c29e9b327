/*
 * Focus listener of the search box.
 */
package com.branovex.app.activity;

import android.view.View;

/**
 * The first time the search box is used, its tip mask is shown.
 */
class SearchFocusListener implements View.OnFocusChangeListener {

	final EgameSearchActivity activity;

	SearchFocusListener(EgameSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each gain of focus calls showFirstEnterMask, and losing focus does nothing.
		if (hasFocus) {
			activity.showFirstEnterMask();
		}
	}
}
