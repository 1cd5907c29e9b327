/*
 * Footer retry action: shows the footer's loading state and re-sends the request for the current
 * url, which already carries the page last asked for.
 */
package com.branovex.app.fragments;

import android.view.View;

class RankReloadListener implements View.OnClickListener {
    final RankListFragment fragment;

    RankReloadListener(RankListFragment rankListFragment) {
        fragment = rankListFragment;
    }

    @Override
    public void onClick(View v) {
        // 由ScrollListener引发的更多控件上重新加载
        if (fragment.footerView != null) {
            fragment.footerView.showLoading();
        }
        fragment.loadData();
    }
}
