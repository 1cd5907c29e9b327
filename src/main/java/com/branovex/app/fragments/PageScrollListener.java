/*
 * Drives paging. When the scroll state changes while the last row is visible, it shows the
 * footer's loading state, increments pageIndex and asks the fragment for that page.
 */
package com.branovex.app.fragments;

import android.widget.AbsListView;

import com.branovex.utils.common.L;

class PageScrollListener implements AbsListView.OnScrollListener {
    final RecommendFragment2 fragment;

    PageScrollListener(RecommendFragment2 rmf) {
        fragment = rmf;
    }

    @Override
    public void onScroll(AbsListView v, int scrollFirstItem, int firstVisibleRow, int visibleItemCount) {
        L.d("view", "onScroll");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        L.d("view", "onScrollStateChanged");
        if (fragment.lastPage) {
            L.d("view", "is last page");
            return;
        }
        if (view.getLastVisiblePosition() == view.getCount() - 1) {

            // Row count is compared with (pageIndex + 1) * 20 / 2. On page 0, fewer than 10 rows
            // means no request; on page 1, fewer than 20.
            if (view.getCount() < (fragment.pageIndex + 1) * 20 / 2) {
                L.d("view", "zheli ");
                return;
            }

            fragment.footerView.showLoading();
            fragment.pageIndex++;
            L.d("view", "page + 1:" + fragment.pageIndex);
            fragment.loadData();
        }
    }
}
