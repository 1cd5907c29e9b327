/*
 * Footer retry action: shows the footer's loading state and calls loadData again, repeating the
 * request for the current pageNum after a later page has failed.
 */
package com.branovex.app.fragments;

import android.view.View;

class ServerTestReloadListener implements View.OnClickListener {
    final ServerTestFragment fragment;

    ServerTestReloadListener(ServerTestFragment serverTestFragment) {
        fragment = serverTestFragment;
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
