/*
 * Applies each page of games returned for a RankListFragment. Failures show the full error state
 * on page 0, but only the footer error on later pages, so loaded rows stay visible.
 */
package com.branovex.app.fragments;

import android.view.View;

import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.CommonUtil;

import java.util.ArrayList;

class ListLoadCallback implements ResultCallback {
    final RankListFragment fragment;

    ListLoadCallback(RankListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ArrayList gameBeans, int resultCode, Object... args) {
        if (resultCode == -1 || gameBeans == null) {
            if (fragment.pageIndex == 0) {
                fragment.listView.setVisibility(View.GONE);
                fragment.loadingView.showError();
                return;
            }
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.loadingView.setVisibility(View.GONE);
            fragment.footerView.showError();
            return;
        } else if (!gameBeans.isEmpty()) {
            if (fragment.pageIndex == 0) {
                // args[0] arrives as a string, read only from the first page, that the later size
                // check treats as the total item count.
                fragment.pageNum = Integer.parseInt((String) args[0]);
            }
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.adapter.getItems().addAll(gameBeans);
            fragment.adapter.notifyDataSetChanged();
            CommonUtil.initAdapterStatus(fragment.getActivity(), fragment.adapter, null);
            fragment.loadingView.setVisibility(View.GONE);
            // Example: pageNum 50 with 50 items held sets allLoaded and removes the footer; with
            // 40 held, paging continues.
            if (fragment.adapter.getItems().size() >= fragment.pageNum) {
                fragment.allLoaded = true;
                fragment.listView.removeFooterView(fragment.footerView);
                return;
            }
            return;
        } else if (fragment.pageIndex == 0) {
            fragment.listView.setVisibility(View.GONE);
            fragment.loadingView.showNoData();
        }
    }
}
