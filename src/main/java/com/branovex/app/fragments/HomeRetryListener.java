/*
 * Retry from HomeListFragment's full-screen error, which is shown only while pageNo is 0. It
 * restores the header, adapter and footer order and calls loadData to fetch the ads, the first
 * page and the wap URL again.
 */
package com.branovex.app.fragments;

import android.view.View;

class HomeRetryListener implements View.OnClickListener {
    final HomeListFragment fragment;

    HomeRetryListener(HomeListFragment homeListFragment) {
        fragment = homeListFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.loadingView.showLoading();
        // Re-adding around a null adapter brings back a footer removed on the last page and keeps
        // the header ahead of setAdapter.
        fragment.listView.removeHeaderView(fragment.adLayout);
        fragment.listView.removeFooterView(fragment.footerView);
        fragment.listView.setAdapter(null);
        fragment.listView.addHeaderView(fragment.adLayout);
        fragment.listView.setAdapter(fragment.adapter);
        fragment.listView.addFooterView(fragment.footerView);
        fragment.loadData();
    }
}
