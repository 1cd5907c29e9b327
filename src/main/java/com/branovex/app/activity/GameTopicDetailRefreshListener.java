/*
 * Full retry for the topic detail screen: makes the loading view visible in its spinner state,
 * then calls the activity's loadData.
 */
package com.branovex.app.activity;

import android.view.View;

class GameTopicDetailRefreshListener implements View.OnClickListener {
    final GameTopicDetailActivity activity;

    GameTopicDetailRefreshListener(GameTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadingView.showLoading();
        activity.loadData();
    }
}
