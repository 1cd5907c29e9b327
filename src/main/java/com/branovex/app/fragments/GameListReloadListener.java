/*
 * Footer reload for GameListFragment: shows the footer's loading state and requests pageUrl again,
 * which still points at the page that failed, so pageNo does not change.
 */
package com.branovex.app.fragments;

import android.view.View;

class GameListReloadListener implements View.OnClickListener {
    final GameListFragment fragment;

    GameListReloadListener(GameListFragment gameListFragment) {
        fragment = gameListFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.footerView != null)
           fragment.footerView.showLoading();
        fragment.loadGameList();
    }
}
