package com.branovex.app.fragments;

import android.view.View;

import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.CommonUtil;

import java.util.ArrayList;

class HomeListLoadCallback implements ResultCallback {
    final HomeListFragment fragment;

    HomeListLoadCallback(HomeListFragment homelistfragment) {
        fragment = homelistfragment;
    }

    @Override
    public void onResult(ArrayList arraylist, int i, Object... aobj) {
        // Same handling as the game list: a failure on page 0 fills the screen, and on later pages
        // it is shown in the footer.
        if (i == -1 || arraylist == null) {
            if (fragment.pageNo == 0) {
                fragment.listView.setVisibility(View.GONE);
                fragment.loadingView.showError();
            } else {
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.loadingView.setVisibility(View.GONE);
                fragment.footerView.showError();
            }
        } else if (arraylist.isEmpty()) {
            if (fragment.pageNo == 0) {
                fragment.listView.setVisibility(View.GONE);
                fragment.loadingView.showNoData();
            }
        } else {
            if (fragment.pageNo == 0)
                fragment.totalCount = Integer.parseInt((String) aobj[0]);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.loadingView.setVisibility(View.GONE);
            java.util.List list = (java.util.List) arraylist;
            fragment.adapter.getItems().addAll(list);
            fragment.adapter.notifyDataSetChanged();
            CommonUtil.initAdapterStatus(fragment.getActivity(), fragment.adapter, null);
            // Reaching the server total stops paging and removes the footer.
            if (fragment.adapter.getItems().size() >= fragment.totalCount) {
                fragment.lastPage = true;
                fragment.listView.removeFooterView(fragment.footerView);
            }
        }
    }
}
