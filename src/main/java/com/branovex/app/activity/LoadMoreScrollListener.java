/*
 * Scroll listener for search result paging; its state lives in the search activity.
 */
package com.branovex.app.activity;

import android.widget.AbsListView;

/**
 * Reaching the end of the results marks the next page as wanted; it is asked once the scroll stops,
 * and only after the current page has come back and while more are left.
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {

	final EgameSearchActivity activity;

	LoadMoreScrollListener(EgameSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Three checks: the last row is in view, the current page has answered, and the footer is
		// still attached. The response callback removes the footer once all results are in.
		// Example: after page 0 answers, pageCount 1 equals pageIndex 0 plus 1, so reaching the
		// end sets the flag.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& activity.pageCount == activity.pageIndex + 1 && activity.resultListView.getFooterViewsCount() > 0) {
			activity.searchPending = true;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && activity.searchPending) {
			// The page index moves on only when scrolling has stopped with the flag set.
			activity.pageIndex++;
			activity.search(false);
		}
	}
}
