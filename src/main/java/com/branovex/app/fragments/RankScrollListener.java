/*
 * Requests the next ranking page, 20 rows at a time, when scrolling settles on the last row and
 * not all rows are loaded.
 */
package com.branovex.app.fragments;

import android.widget.AbsListView;

class RankScrollListener implements AbsListView.OnScrollListener {
    final RankListFragment fragment;

    RankScrollListener(RankListFragment rankListFragment) {
        fragment = rankListFragment;
    }

    @Override
    public synchronized void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!fragment.allLoaded && view.getLastVisiblePosition() == view.getCount() - 1) {
            // getCount includes the footer row. For example, at pageIndex 0 at least 20 rows are
            // needed; url is then rewritten to current_page=1&rows_of_page=20 before loadData
            // runs.
            if (view.getCount() >= (fragment.pageIndex + 1) * 20) {
                fragment.pageIndex++;

                fragment.url = RankListFragment.replacePageParams(fragment.url, fragment.pageIndex,
                        20);
                fragment.loadData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }
}
