/*
 * Applies one page of the recommended game list. Items are appended to gameAdapter's data list,
 * and the first page also sets totalCount. Once the list reaches that count, the footer is removed
 * and lastPage stops further paging. Empty pages and errors only change what is visible, depending
 * on whether page 0 or a later page is involved.
 */
package com.branovex.app.fragments;

import android.view.View;

import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.CommonUtil;

import java.util.ArrayList;
import java.util.List;

class PageLoadCallback implements ResultCallback {
    final RecommendFragment2 fragment;

    PageLoadCallback(RecommendFragment2 rmf) {
        fragment = rmf;
    }

    @Override
    public void onResult(ArrayList itemList, int result, Object... reason) {
        if (result != -1 && itemList != null) {
            if (itemList.isEmpty()) {
                // An empty later page changes nothing on screen.
                if (fragment.pageIndex == 0) {
                    fragment.listView.setVisibility(View.GONE);
                    fragment.loadingView.showNoData();
                }
            } else {
                //process data
                if (fragment.pageIndex == 0) {// First page
                    // On the first page, reason[0] must be a numeric string. Otherwise parseInt
                    // throws NumberFormatException.
                    fragment.totalCount = Integer.parseInt((String) reason[0]);
                }

                fragment.listView.setVisibility(View.VISIBLE);
                fragment.loadingView.setVisibility(View.GONE);

                fragment.gameAdapter.getDataList().addAll((List)itemList);
                fragment.gameAdapter.notifyDataSetChanged();
                CommonUtil.initAdapterStatus(fragment.getActivity(), fragment.gameAdapter, null);

                // For example, with totalCount 30, once 30 or more items are held, the footer goes
                // and PageScrollListener stops requesting.
                if (fragment.gameAdapter.getDataList().size() >= fragment.totalCount) {
                    fragment.lastPage = true;
                    fragment.listView.removeFooterView(fragment.footerView);
                }
            }

        } else {// error happens
            if (fragment.pageIndex == 0) {
                fragment.listView.setVisibility(View.GONE);
                fragment.loadingView.showError();
            } else {
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.loadingView.setVisibility(View.GONE);
                fragment.footerView.showError();
            }
        }
    }
}
