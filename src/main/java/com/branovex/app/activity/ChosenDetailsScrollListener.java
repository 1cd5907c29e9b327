/*
 * Loads the next page when scrolling stops at the last row.
 */
package com.branovex.app.activity;

import android.widget.AbsListView;

import com.branovex.utils.common.L;

class ChosenDetailsScrollListener implements AbsListView.OnScrollListener {
    final EgameChosenDetailsActivity activity;

    ChosenDetailsScrollListener(EgameChosenDetailsActivity activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastInScreen = view.getLastVisiblePosition();
        // Pages hold 15 rows: page 0 needs at least 15 rows and page 1 at least 30; getCount also
        // counts header and footer views.
        if (!this.activity.isLoading && lastInScreen == view.getCount() - 1 && view.getCount() >= (this.activity.page + 1) * 15) {
            L.d("view", "page + 1");
            // Rewritten before page is incremented: for example "current_page=0" becomes
            // "current_page=1".
            this.activity.requestUrl = this.activity.requestUrl.replace("current_page=" + this.activity.page, "current_page=" + (this.activity.page + 1));
            EgameChosenDetailsActivity egameChosenDetailsActivity = this.activity;
            egameChosenDetailsActivity.page = egameChosenDetailsActivity.page + 1;
            L.d("chuan", "\u6392\u884c\u8be6\u60c5" + this.activity.requestUrl);
            this.activity.requestData();
        }
    }
}
