/*
 * Footer retry action for a BaseFeaturedFragment: shows the footer's loading state if a footer
 * exists, then reloads the page at the current pageIndex using the URL that getUrl gives for it.
 */
package com.branovex.app.fragments;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final BaseFeaturedFragment fragment;

    RetryClickListener(BaseFeaturedFragment baseFeaturedFragment) {
        fragment = baseFeaturedFragment;
    }

    @Override
    public void onClick(View v) {
        // 由ScrollListener引发的更多控件上重新加载
        if (fragment.footerView != null) {
            fragment.footerView.showLoading();
        }

        fragment.loadPage(fragment.getUrl(fragment.pageIndex), fragment.pageIndex);
    }
}
