/*
 * Fires when scrolling settles with the last row visible, and reads and writes the activity's
 * loading flag and pageIndex.
 */
package com.branovex.app.activity;

import android.widget.AbsListView;

/**
 * Asks the next page of coin tasks when the list stops at its last row, until every task is
 * loaded.
 */
class CoinCenterScrollListener implements AbsListView.OnScrollListener {

	final EgameGoldCoinCenterActivity activity;

	CoinCenterScrollListener(EgameGoldCoinCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The loading check stops a second request while one is running. pageIndex rises before
		// the call, so requestCoinData sees the next page number.
		if (scrollState == SCROLL_STATE_IDLE && !activity.loading
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			activity.pageIndex++;
			activity.requestCoinData();
		}
	}
}
