/*
 * Forwards both scroll callbacks of a ListViewForScrollView to its scrollListener field.
 */
package com.branovex.app.widgets;

import android.widget.AbsListView;

/**
 * The list's own scroll listener: hands every callback on to the listener the caller set, if any.
 */
class ScrollListenerForwarder implements AbsListView.OnScrollListener {
	final ListViewForScrollView listView;

	ScrollListenerForwarder(ListViewForScrollView listView) {
		this.listView = listView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The field is read on each callback, so a listener set or replaced later takes effect at
		// once, and while it is null callbacks are dropped.
		if (listView.scrollListener != null) {
			listView.scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (listView.scrollListener != null) {
			listView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
