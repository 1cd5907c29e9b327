/*
 * Reload button in the footer of my games.
 */
package com.branovex.app.activity;

import android.view.View;

/**
 * Reads my games again when their list failed.
 */
class ReloadClickListener implements View.OnClickListener {

	final EgameTabMycenterActivity activity;

	ReloadClickListener(EgameTabMycenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The footer shows loading, then the list is read again with the current login state.
		activity.loadMoreFooter.showLoading();
		activity.loadUserInfo(activity.loginState);
	}
}
