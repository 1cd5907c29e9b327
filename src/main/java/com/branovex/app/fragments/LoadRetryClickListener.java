/*
 * Retry handler for a BaseFeaturedFragment. It shows the loading state, hides the list, and
 * requests the page at the current pageIndex again without changing the index.
 */
package com.branovex.app.fragments;

import android.view.View;

class LoadRetryClickListener implements View.OnClickListener {
    final BaseFeaturedFragment fragment;

    LoadRetryClickListener(BaseFeaturedFragment bff) {
        fragment = bff;
    }

    @Override
    public void onClick(View v) {
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.listView.setVisibility(View.GONE);
        fragment.loadingView.showLoading();
        fragment.loadPage(fragment.getUrl(fragment.pageIndex), fragment.pageIndex);
    }
}
