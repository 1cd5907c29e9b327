/*
 * Requests the next page of the game list when scrolling settles on the last row and not all rows
 * are loaded.
 */
package com.branovex.app.fragments;

import android.view.View;
import android.widget.AbsListView;

class ServerTestScrollListener implements AbsListView.OnScrollListener {
    final ServerTestFragment fragment;

    ServerTestScrollListener(ServerTestFragment serverTestFragment) {
        fragment = serverTestFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!fragment.allLoaded && view.getLastVisiblePosition() == view.getCount() - 1) {

            // getCount includes the footer row. With pageNum 0 at least 20 rows are needed; the
            // footer is then shown, pageNum becomes 1, and loadData fetches that page.
            if (view.getCount() >= (fragment.pageNum + 1) * 20) {
                fragment.footerView.setVisibility(View.VISIBLE);
                fragment.pageNum++;
                fragment.loadData();
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }
}
