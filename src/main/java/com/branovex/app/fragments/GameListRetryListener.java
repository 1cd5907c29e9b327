/*
 * Retry from GameListFragment's full-screen error, which the load callback shows only while pageNo
 * is 0. It puts the list back into its first-load layout and requests the game page and the header
 * entries again.
 */
package com.branovex.app.fragments;

import android.view.View;

class GameListRetryListener implements View.OnClickListener {
    final GameListFragment fragment;

    GameListRetryListener(GameListFragment gameListFragment) {
        fragment = gameListFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.listView.setVisibility(View.GONE);
        fragment.loadingView.showLoading();
        // The header and footer are removed and re-added around a null adapter, so a header
        // removed after a failed header request and a footer removed on the last page both come
        // back, ahead of setAdapter.
        fragment.listView.removeHeaderView(fragment.headerLayout);
        fragment.listView.removeFooterView(fragment.footerView);
        fragment.listView.setAdapter(null);
        fragment.listView.addHeaderView(fragment.headerLayout);
        fragment.listView.setAdapter(fragment.adapter);
        fragment.listView.addFooterView(fragment.footerView);
        fragment.loadGameList();
        fragment.loadRecommendAds();
    }
}
