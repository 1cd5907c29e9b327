package com.branovex.app.fragments;

import android.widget.AbsListView;

import com.branovex.utils.common.L;

class GameListScrollListener implements AbsListView.OnScrollListener {
    final GameListFragment fragment;

    GameListScrollListener(GameListFragment gamelistfragment) {
        fragment = gamelistfragment;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    /**
     * Loads the next page when scrolling stops with the last row in view.
     */
    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        if (fragment.lastPage)
            L.d("view", "is last page");
        else if (abslistview.getLastVisiblePosition() == abslistview
                .getCount() - 1)
            if (abslistview.getCount() < (fragment.pageNo + 1) * fragment.rowsPerPage) {
                L.d(
                        "view",
                        (new StringBuilder("\u6570\u636E\u6CA1")).append(
                                "\u5B8C").append(":").append(abslistview
                                .getCount()).append("--").append(
                                fragment.pageNo * 20).toString());
            } else {
                L.d("view", "page + 1");
                fragment.pageNo++;
                // Only a literal "current_page=0" in the base URL is replaced, so the next page
                // works only if that substring is present.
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
