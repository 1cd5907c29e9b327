/*
 * Scroll listener that drives gift-list paging through the activity's shared page counters.
 */
package com.branovex.app.activity;

import android.widget.AbsListView;

/**
 * Asks the next page of gifts when the list stops at its last row and the current page has come
 * back.
 */
class GiftGetLoadMoreScrollListener implements AbsListView.OnScrollListener {

	final EgameGiftGetActivity activity;

	GiftGetLoadMoreScrollListener(EgameGiftGetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: once page 1 answers, currentPage 1 and loadedPages 2 match, so stopping on the
		// last row asks for page 2; until that answer loadedPages stays 2 against currentPage 2,
		// so further stops ask nothing.
		if (scrollState == SCROLL_STATE_IDLE && !activity.loadFinished
				&& view.getLastVisiblePosition() == view.getCount() - 1
				&& activity.loadedPages == activity.currentPage + 1) {
			activity.currentPage++;
			activity.loadGiftList();
		}
	}
}
