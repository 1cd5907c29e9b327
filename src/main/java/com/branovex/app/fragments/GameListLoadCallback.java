/*
 * Applies a game-list page response to GameListFragment. A failed or empty first page replaces the
 * list with the loading view's error or no-data state. A failed later page keeps the list and
 * shows the footer error, from which GameListReloadListener retries. A good page is appended to
 * the adapter, and once the adapter holds totalCount items the fragment is marked as on its last
 * page and the footer is dropped.
 */
package com.branovex.app.fragments;

import android.view.View;

import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.CommonUtil;

import java.util.ArrayList;

class GameListLoadCallback implements ResultCallback {
    final GameListFragment fragment;

    GameListLoadCallback(GameListFragment gameListFragment) {
        fragment = gameListFragment;
    }

    @Override
    public void onResult(ArrayList items, int code, Object... extras) {
        // A code of -1 and a null list both count as failure.
        if (code == -1 || items == null) {
            if (fragment.pageNo == 0) {
                fragment.listView.setVisibility(View.GONE);
                fragment.loadingView.showError();
            } else {
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.loadingView.setVisibility(View.GONE);
                fragment.footerView.showError();
            }
        } else if (items.isEmpty()) {
            // An empty later page changes nothing and leaves the footer in its loading state.
            if (fragment.pageNo == 0) {
                fragment.listView.setVisibility(View.GONE);
                fragment.loadingView.showNoData();
            }
        } else {
            // The total count is read only from the first page's response and is expected as a
            // numeric String in extras[0]; anything else throws.
            if (fragment.pageNo == 0)
                fragment.totalCount = Integer.parseInt((String) extras[0]);
            fragment.listView.setVisibility(View.VISIBLE);
            java.util.List list = (java.util.List) items;
            // Pages accumulate and are never cleared here, so a page delivered twice is appended
            // twice.
            fragment.adapter.getItems().addAll(list);
            fragment.adapter.notifyDataSetChanged();
            CommonUtil.initAdapterStatus(fragment.getActivity(), fragment.adapter, null);
            fragment.loadingView.setVisibility(View.GONE);
            // For example, with totalCount 45 and 20 rows per page, after pages 0, 1 and 2 the
            // adapter holds 45, so lastPage becomes true and the footer is removed.
            if (fragment.adapter.getItems().size() >= fragment.totalCount) {
                fragment.lastPage = true;
                fragment.listView.removeFooterView(fragment.footerView);
            }
        }
    }
}
