/*
 * Scroll listener that closes the soft keyboard through DialogUtil whenever the list starts
 * moving.
 */
package com.branovex.app.activity;

import android.widget.AbsListView;

import com.branovex.utils.common.DialogUtil;

/**
 * Scrolling the suggestions hides the keyboard.
 */
class SoftKeyboardScrollListener implements AbsListView.OnScrollListener {

	final EgameSearchActivity activity;

	SoftKeyboardScrollListener(EgameSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Both touch scrolling and flinging count. Returning to idle does nothing, so the keyboard
		// is never reopened here.
		if (scrollState != SCROLL_STATE_IDLE) {
			DialogUtil.closeSoft(activity);
		}
	}
}
