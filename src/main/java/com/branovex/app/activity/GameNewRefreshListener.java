/*
 * Full reload of the new-games screen: shows the loading view, hides the list, rebuilds header,
 * adapter and footer, then reloads both news and channel data.
 */
package com.branovex.app.activity;

import android.view.View;

class GameNewRefreshListener implements View.OnClickListener {
    final GameNewActivity activity;

    GameNewRefreshListener(GameNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        activity.loadingView.showLoading();
        activity.listView.removeHeaderView(activity.headerView);
        activity.listView.removeFooterView(activity.footerView);
        // The adapter is detached before the header is re-added, since older ListView versions
        // accept addHeaderView only before setAdapter.
        activity.listView.setAdapter(null);
        activity.listView.addHeaderView(activity.headerView);
        activity.listView.setAdapter(activity.adapter);
        activity.listView.addFooterView(activity.footerView);
        activity.loadNewsPage();
        activity.loadChannelPage();
    }
}
