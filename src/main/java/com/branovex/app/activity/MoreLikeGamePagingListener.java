/*
 * Loads the next page when scrolling stops on the last row, with 20 rows per page.
 */
package com.branovex.app.activity;

import android.widget.AbsListView;

import com.branovex.utils.common.L;

class MoreLikeGamePagingListener implements AbsListView.OnScrollListener {
    final MoreLikeGameDetailActivity activity;

    MoreLikeGamePagingListener(MoreLikeGameDetailActivity activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public synchronized void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastInScreen = view.getLastVisiblePosition();
        // Page 0 needs at least 20 rows and page 1 at least 40; getCount includes header and
        // footer rows.
        if (!this.activity.isLoading && lastInScreen == view.getCount() - 1 && view.getCount() >= (this.activity.page + 1) * 20) {
            L.d("view", "page + 1");
            String placeHolder = "current_page=" + this.activity.page;
            // The placeholder is located using the old page number before it is incremented.
            int index = this.activity.requestUrl.indexOf(placeHolder);
            int len = placeHolder.length();
            MoreLikeGameDetailActivity moreLikeGameDetailActivity = this.activity;
            moreLikeGameDetailActivity.page++;
            // Only that first match is replaced; requestUrl is a mutable builder, since String has
            // no replace(int, int, String). Example: "current_page=2" becomes "current_page=3".
            this.activity.requestUrl = this.activity.requestUrl.replace(index, index + len, "current_page=" + this.activity.page);
            L.d("chuan", "\u6392\u884c\u8be6\u60c5" + this.activity.requestUrl);
            this.activity.loadData();
        }
    }
}
