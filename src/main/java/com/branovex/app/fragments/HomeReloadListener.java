/*
 * Footer reload for HomeListFragment: shows the footer's loading state and runs loadData again for
 * the current pageNo, which also repeats the ad and wap-URL requests.
 */
package com.branovex.app.fragments;

import android.view.View;

class HomeReloadListener implements View.OnClickListener {
    final HomeListFragment fragment;

    HomeReloadListener(HomeListFragment homeListFragment) {
        fragment = homeListFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.footerView.showLoading();
        fragment.loadData();
    }
}
