/*
 * Requests the next strategy page when a scroll-state change finds the last row visible and the
 * list is not yet fully loaded.
 */
package com.branovex.app.fragments;

import android.widget.AbsListView;

class GameStrategyScrollListener implements AbsListView.OnScrollListener {
    final GameStrategyFragment fragment;

    GameStrategyScrollListener(GameStrategyFragment gameStrategyFragment) {
        fragment = gameStrategyFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!fragment.allLoaded && view.getLastVisiblePosition() == view.getCount() - 1) {
            // A page is requested only if the rows already exceed pageNum*12. For example, pageNum
            // 0 with 12 rows requests page 1, and pageNum 1 then needs more than 12 rows to
            // request page 2.
            if (view.getCount() > fragment.pageNum * 12) {
                fragment.requestUrl = fragment.requestUrl.replace("pageNum=" + fragment.pageNum,
                        "pageNum=" + (fragment.pageNum + 1));
                fragment.pageNum++;
                fragment.loadStrategies();
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }
}
