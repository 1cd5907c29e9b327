package com.branovex.app.fragments;

import android.widget.AbsListView;

class PagedScrollListener implements AbsListView.OnScrollListener {
    final BaseFeaturedFragment fragment;

    PagedScrollListener(BaseFeaturedFragment basefeaturedfragment) {
        fragment = basefeaturedfragment;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    /**
     * The page size is fixed at 15 here; getCount includes the header and footer rows.
     */
    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        if (!fragment.reachedEnd && abslistview.getLastVisiblePosition() == abslistview.getCount() - 1
                && abslistview.getCount() >= (fragment.pageIndex + 1) * 15) {
            BaseFeaturedFragment basefeaturedfragment = fragment;
            // The page index is advanced before the request and is not rolled back on failure.
            basefeaturedfragment.pageIndex = 1 + basefeaturedfragment.pageIndex;
            if (fragment.footerView != null)
            	fragment.footerView.showLoading();
            fragment.loadPage(fragment.getUrl(fragment.pageIndex), fragment.pageIndex);
        }
    }
}
