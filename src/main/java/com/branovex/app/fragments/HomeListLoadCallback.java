/*
 * Applies a game-list page response to HomeListFragment by the same rules as the channel list. A
 * failed or empty first page shows the loading view's error or no-data state, and a failed later
 * page shows the footer error. A good page is appended, and the fragment is marked as on its last
 * page once the adapter holds totalCount items.
 */
package com.branovex.app.fragments;

import android.view.View;

import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.CommonUtil;

import java.util.ArrayList;

class HomeListLoadCallback implements ResultCallback {
    final HomeListFragment fragment;

    HomeListLoadCallback(HomeListFragment homeListFragment) {
        fragment = homeListFragment;
    }

    @Override
    public void onResult(ArrayList items, int code, Object... extras) {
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
            if (fragment.pageNo == 0) {
                fragment.listView.setVisibility(View.GONE);
                fragment.loadingView.showNoData();
            }
        } else {
            // Later pages keep the total read with page 0.
            if (fragment.pageNo == 0)
                fragment.totalCount = Integer.parseInt((String) extras[0]);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.loadingView.setVisibility(View.GONE);
            java.util.List list = (java.util.List) items;
            fragment.adapter.getItems().addAll(list);
            fragment.adapter.notifyDataSetChanged();
            CommonUtil.initAdapterStatus(fragment.getActivity(), fragment.adapter, null);
            // For example, totalCount 50 at 20 per page: pages 0, 1 and 2 bring 20, 20 and 10, so
            // after page 2 the size is 50, lastPage is set and the footer is removed.
            if (fragment.adapter.getItems().size() >= fragment.totalCount) {
                fragment.lastPage = true;
                fragment.listView.removeFooterView(fragment.footerView);
            }
        }
    }
}
