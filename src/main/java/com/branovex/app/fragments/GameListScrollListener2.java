/*
 * Requests the next page of recommended games when a scroll leaves the last row of the list in
 * view.
 */
package com.branovex.app.fragments;

import android.widget.AbsListView;

import com.branovex.utils.common.L;

class GameListScrollListener2 implements android.widget.AbsListView.OnScrollListener {
	final RecommendFragment fragment;

	GameListScrollListener2(RecommendFragment recommendFragment) {
		fragment = recommendFragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Set once every totalCount item is loaded, which ends paging.
		if (fragment.loadingMore) {
			return;
		}
		if (view.getLastVisiblePosition() == view.getCount() - 1) {
			// pageIndex is raised before its page arrives. Until that page brings the row count up
			// to (pageIndex + 1) * 20, further scrolls stop here instead of sending duplicate
			// requests. A short first page also stops here for good.
			if (view.getCount() < (fragment.pageIndex + 1) * 20) {
				return;
			}
			fragment.footerView.showLoading();
			fragment.pageIndex = 1 + fragment.pageIndex;
			L.d("view", (new StringBuilder()).append("page + 1:").append(fragment.pageIndex).toString());
			fragment.loadData();
		}
	}
}
