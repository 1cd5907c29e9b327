/*
 * Loads the next page of GameListFragment when a scroll ends on the bottom row. It does nothing
 * after the last page or while the loaded rows fall short of full pages; otherwise it increments
 * pageNo, rewrites pageUrl and calls loadGameList.
 */
package com.branovex.app.fragments;

import android.widget.AbsListView;

import com.branovex.utils.common.L;

class GameListScrollListener implements AbsListView.OnScrollListener {
    final GameListFragment fragment;

    GameListScrollListener(GameListFragment gameListFragment) {
        fragment = gameListFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a stop on the final row counts, and getCount includes the header and footer rows.
        if (fragment.lastPage)
            L.d("view", "is last page");
        else if (view.getLastVisiblePosition() == view
                .getCount() - 1)
            if (view.getCount() < (fragment.pageNo + 1) * fragment.rowsPerPage) {
                L.d(
                        "view",
                        (new StringBuilder("\u6570\u636E\u6CA1")).append(
                                "\u5B8C").append(":").append(view
                                .getCount()).append("--").append(
                                fragment.pageNo * 20).toString());
            } else {
                // Reached only when the list has at least (pageNo+1)*rowsPerPage rows. With 20
                // rows per page and pageNo 0, 20 items plus the header and footer give 22, so page
                // 1 loads; 15 items give 17, and the branch above only logs.
                L.d("view", "page + 1");
                fragment.pageNo++;
                // baseUrl has to contain current_page=0 for the page to change; since each URL is
                // derived from baseUrl, pageNo 2 yields current_page=2.
                fragment.pageUrl = fragment.baseUrl.replaceAll("current_page=0",
                        (new StringBuilder("current_page=")).append(
                                fragment.pageNo).toString());
                if (fragment.footerView != null) {
                    fragment.footerView.showLoading();
                } 
                fragment.loadGameList();
            }
    }
}
