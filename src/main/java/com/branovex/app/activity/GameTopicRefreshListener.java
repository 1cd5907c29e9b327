/*
 * Retry for the topic list screen: makes the loading view visible with its spinner, then calls
 * loadData on the activity.
 */
package com.branovex.app.activity;

import android.view.View;

class GameTopicRefreshListener implements View.OnClickListener {
    final GameTopicActivity activity;

    GameTopicRefreshListener(GameTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadingView.showLoading();
        activity.loadData();
    }
}
