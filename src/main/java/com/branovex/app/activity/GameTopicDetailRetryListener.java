/*
 * Footer retry: puts the footer, if present, into its loading state and calls loadData again
 * without changing page or link.
 */
package com.branovex.app.activity;

import android.view.View;

class GameTopicDetailRetryListener implements View.OnClickListener {
    final GameTopicDetailActivity activity;

    GameTopicDetailRetryListener(GameTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.footerView != null) {
            activity.footerView.showLoading();
        }
        activity.loadData();
    }
}
