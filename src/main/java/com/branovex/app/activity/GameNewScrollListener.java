/*
 * Pages the new-games list when a scroll state change finds the last row visible. Nothing happens
 * while the activity's loading flag is set.
 */
package com.branovex.app.activity;

import android.widget.AbsListView;

import com.branovex.utils.common.L;

class GameNewScrollListener implements AbsListView.OnScrollListener {
    final GameNewActivity activity;

    GameNewScrollListener(GameNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.loading) {
            L.d("view", "is last page");
        } else {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {

                // A next page loads only if the view count has reached (currentPage + 1) ×
                // rowsPerPage, meaning the last page came back full; with rowsPerPage 20 on page
                // 0, a count of 22 loads page 1 and 15 does not.
                if (view.getCount() < (activity.currentPage + 1) * activity.rowsPerPage) {
                    L.d("view", "数据没完:" + view.getCount() + "--"
                            + activity.currentPage * 20);
                } else {
                    L.d("view", "page + 1");
                    activity.currentPage += 1;
                    // The new url is always built from the base url's current_page=0, not from the
                    // previous page's url, so the base must keep that exact text.
                    activity.currentUrl = activity.url.replaceAll("current_page=0", "current_page="
                            + activity.currentPage);
                    if (activity.footerView != null) {
                        activity.footerView.showLoading();
                    }
                    activity.loadNewsPage();

                }
            }
        }
    }

}
