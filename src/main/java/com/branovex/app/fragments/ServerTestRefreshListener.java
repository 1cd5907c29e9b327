/*
 * Retry action for the full-screen loading view: shows its loading state again and calls loadData,
 * which requests the current pageNum without resetting it.
 */
package com.branovex.app.fragments;

import android.view.View;

class ServerTestRefreshListener implements View.OnClickListener {
    final ServerTestFragment fragment;

    ServerTestRefreshListener(ServerTestFragment serverTestFragment) {
        fragment = serverTestFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.loadingView.showLoading();
        fragment.loadData();
    }
}
