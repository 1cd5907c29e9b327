package com.branovex.app.fragments;

import android.widget.AbsListView;

import com.branovex.utils.common.L;

class HomeScrollListener implements AbsListView.OnScrollListener {

    private final HomeListFragment fragment;

    HomeScrollListener(HomeListFragment homelistfragment) {
        fragment = homelistfragment;
    } 

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        if (!fragment.lastPage
                && abslistview.getLastVisiblePosition() == abslistview.getCount() - 1
                && abslistview.getCount() >= (fragment.pageNo + 1) * 20) {
            fragment.footerView.showLoading();
            fragment.pageNo++;
            L.d("view", (new StringBuilder("page + 1:")).append(
                    fragment.pageNo).toString());
            fragment.loadData();
        }
    }

}
