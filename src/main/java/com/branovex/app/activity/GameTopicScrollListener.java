/*
 * Requests the next topic page when a scroll state change finds the last row visible, unless
 * isLoading marks the list complete.
 */
package com.branovex.app.activity;

import android.widget.AbsListView;

class GameTopicScrollListener implements AbsListView.OnScrollListener {
    final GameTopicActivity activity;

    GameTopicScrollListener(GameTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!activity.isLoading) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // The check uses page before the increment, so on page 0 any count passes, while
                // page 2 needs at least 20 rows.
                if (view.getCount() >= activity.page * 10) {
                    activity.page += 1;
                    activity.loadData();
                }
            }
        }
    }

}
