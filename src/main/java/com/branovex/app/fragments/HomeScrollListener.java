/*
 * Loads the next home page when a scroll ends on the last row, unless the last page was reached or
 * the loaded rows fall short of 20 per loaded page.
 */
package com.branovex.app.fragments;

import android.widget.AbsListView;

import com.branovex.utils.common.L;

class HomeScrollListener implements AbsListView.OnScrollListener {

    private final HomeListFragment fragment;

    HomeScrollListener(HomeListFragment homeListFragment) {
        fragment = homeListFragment;
    } 

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // For example, pageNo 0 with 20 items plus the header and footer gives 22 rows, enough to
        // load page 1; 15 items give 17 and no request.
        if (!fragment.lastPage
                && view.getLastVisiblePosition() == view.getCount() - 1
                && view.getCount() >= (fragment.pageNo + 1) * 20) {
            fragment.footerView.showLoading();
            fragment.pageNo++;
            L.d("view", (new StringBuilder("page + 1:")).append(
                    fragment.pageNo).toString());
            fragment.loadData();
        }
    }

}
