/*
 * Loads the next topic-detail page when a scroll state change finds the last row visible, until
 * hasMore is set.
 */
package com.branovex.app.activity;

import android.widget.AbsListView;

import com.branovex.utils.common.L;

class GameTopicDetailScrollListener implements AbsListView.OnScrollListener {
    final GameTopicDetailActivity activity;

    GameTopicDetailScrollListener(GameTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!activity.hasMore) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // A next page is requested only when the count has reached (page + 1) × 20, so the
                // last page was full.
                if (view.getCount() >= (activity.page + 1) * 20) {
                    L.d("view", "page + 1");
                    // The link is rewritten before page is incremented, because replace must find
                    // the old number; on page 0 with 21 rows, current_page=0 becomes
                    // current_page=1.
                    activity.link = activity.link.replace("current_page="
                            + activity.page, "current_page=" + (activity.page + 1));
                    activity.page += 1;
                    L.d("chuan", "排行详情" + activity.link);
                    activity.loadData();
                }
            }
        }
    }

}
