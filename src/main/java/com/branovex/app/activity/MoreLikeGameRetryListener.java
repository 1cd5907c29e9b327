/*
 * Retry handler that hides the reload footer when it exists and calls loadData, leaving page and
 * requestUrl unchanged.
 */
package com.branovex.app.activity;

import android.view.View;

class MoreLikeGameRetryListener implements View.OnClickListener {
    final MoreLikeGameDetailActivity activity;

    MoreLikeGameRetryListener(MoreLikeGameDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.reloadFooter != null) {
            this.activity.reloadFooter.setVisibility(View.GONE);
        }
        this.activity.loadData();
    }
}
