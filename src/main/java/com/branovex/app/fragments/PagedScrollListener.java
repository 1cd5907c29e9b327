/*
 * Requests the next page of a BaseFeaturedFragment when a scroll ends on the last row, with a page
 * size of 15; the URL comes from the fragment's getUrl for the new pageIndex.
 */
package com.branovex.app.fragments;

import android.widget.AbsListView;

class PagedScrollListener implements AbsListView.OnScrollListener {
    final BaseFeaturedFragment fragment;

    PagedScrollListener(BaseFeaturedFragment baseFeaturedFragment) {
        fragment = baseFeaturedFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount counts every row, including any footer; for example, pageIndex 0 with 15 items
        // and a footer gives 16, so page 1 loads, while 10 items give 11 and nothing happens.
        if (!fragment.reachedEnd && view.getLastVisiblePosition() == view.getCount() - 1
                && view.getCount() >= (fragment.pageIndex + 1) * 15) {
            BaseFeaturedFragment baseFeaturedFragment = fragment;
            // Raised before the request so that getUrl and loadPage see the new index.
            baseFeaturedFragment.pageIndex = 1 + baseFeaturedFragment.pageIndex;
            if (fragment.footerView != null)
            	fragment.footerView.showLoading();
            fragment.loadPage(fragment.getUrl(fragment.pageIndex), fragment.pageIndex);
        }
    }
}
