/*
 * Retry action for the full-screen loading view: shows the loading state again and reloads the
 * gift list from page 0 through loadData.
 */
package com.branovex.app.fragments;

import android.view.View;

class GiftRefreshListener implements View.OnClickListener {
    final GiftListFragment fragment;

    GiftRefreshListener(GiftListFragment giftListFragment) {
        fragment = giftListFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.loadingView.showLoading();
        fragment.loadData();
    }
}
