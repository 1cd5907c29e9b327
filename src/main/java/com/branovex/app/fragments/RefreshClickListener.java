/*
 * Full-screen retry for the recommendation fragment. It shows loading, re-attaches header, adapter
 * and footer, then requests the list page and the header data again.
 */
package com.branovex.app.fragments;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final RecommendFragment2 fragment;

    RefreshClickListener(RecommendFragment2 rmf) {
        fragment = rmf;
    }

    @Override
    public void onClick(View v) {
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.loadingView.showLoading();

        // The footer may have been removed on the last page, so everything is detached and
        // re-added in onCreateView's order.
        fragment.listView.removeHeaderView(fragment.adHeaderView);
        fragment.listView.removeFooterView(fragment.footerView);
        fragment.listView.setAdapter(null);

        fragment.listView.addHeaderView(fragment.adHeaderView);
        fragment.listView.setAdapter(fragment.gameAdapter);
        fragment.listView.addFooterView(fragment.footerView);
        fragment.loadData();
        fragment.loadAdvertisements();
    }
}
