/*
 * Refresh click handler: shows the loading footer in its loading state, then calls loadData
 * without touching page or requestUrl.
 */
package com.branovex.app.activity;

import android.view.View;

class MoreLikeGameRefreshListener implements View.OnClickListener {
    final MoreLikeGameDetailActivity activity;

    MoreLikeGameRefreshListener(MoreLikeGameDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.loadingFooter.setVisibility(View.VISIBLE);
        this.activity.loadingFooter.showLoading();
        this.activity.loadData();
    }
}
