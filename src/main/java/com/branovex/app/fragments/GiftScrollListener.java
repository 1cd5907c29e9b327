/*
 * Advances to the next gift page when scrolling settles on the last row and not everything is
 * loaded yet.
 */
package com.branovex.app.fragments;

import android.widget.AbsListView;

class GiftScrollListener implements AbsListView.OnScrollListener {
    final GiftListFragment fragment;

    GiftScrollListener(GiftListFragment giftListFragment) {
        fragment = giftListFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!fragment.allLoaded && view.getLastVisiblePosition() == view.getCount() - 1) {
            // getCount includes the footer row. For example, with pageNum 0 at least 18 rows are
            // needed to request page 1, and with pageNum 1 at least 36.
            if (view.getCount() >= (fragment.pageNum + 1) * 18) {
                fragment.pageNum++;
                fragment.loadPage();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }
}
