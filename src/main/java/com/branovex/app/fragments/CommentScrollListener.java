/*
 * Loads the next page when scrolling settles on the last row and the list is full for the current
 * page.
 */
package com.branovex.app.fragments;

import android.widget.AbsListView;

import com.branovex.utils.common.L;

class CommentScrollListener implements AbsListView.OnScrollListener {
    final GameCommentFragment fragment;

    CommentScrollListener(GameCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.fragment.isLastPage) {
            L.d("view", "is last page");
        } else if (view.getLastVisiblePosition() == view.getCount() - 1 && view.getCount() >= (this.fragment.pageIndex + 1) * 20) {
            L.d("view", "page + 1");
            this.fragment.pageIndex = this.fragment.pageIndex + 1;
            this.fragment.loadData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
