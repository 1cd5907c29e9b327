/*
 * Retry action for the full-screen loading view: shows its loading state again and calls loadData,
 * which re-requests the current url.
 */
package com.branovex.app.fragments;

import android.view.View;

class RankRefreshListener implements View.OnClickListener {
    final RankListFragment fragment;

    RankRefreshListener(RankListFragment rankListFragment) {
        fragment = rankListFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.loadingView.showLoading();
        fragment.loadData();
    }
}
