/*
 * Receives each page of comments for GameCommentFragment and updates its views and paging state. A
 * failed request shows the error state. An empty first page shows the standalone vote header over
 * the no-data state. A non-empty page binds the in-list header on page 0 and appends rows to the
 * adapter. The extra values carry total, good and bad counts and the comment status in that order,
 * and the last-page flag plus footer removal stop further loading.
 */
package com.branovex.app.fragments;

import android.view.View;

import com.branovex.callback.ResultCallback;
import com.branovex.utils.DensityUtil;
import com.branovex.utils.common.L;
import cn.egame.terminal.device.ToastUtils;

import java.util.ArrayList;

class CommentLoadCallback implements ResultCallback {
    final GameCommentFragment fragment;

    CommentLoadCallback(GameCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ArrayList data, int type, Object... objects) {
        // A nonzero type or a null list counts as failure whatever the page index.
        if (type != 0 || data == null) {
            this.fragment.stateView.showError();
            this.fragment.bindListeners();
            this.fragment.commentList.setVisibility(View.GONE);
        } else if (data.isEmpty()) {
            if (this.fragment.pageIndex == 0) {
                this.fragment.commentList.setVisibility(View.GONE);
                this.fragment.stateView.showNoData();
                // With no rows the in-list header is never seen, so the vote views are bound to
                // the separate headLayout instead.
                this.fragment.bindViews(this.fragment.headLayout);
                this.fragment.bindListeners();
                this.fragment.barWidth = this.fragment.getActivity().getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dipToPx(this.fragment.getActivity(), 116.0f);
                this.fragment.headLayout.setVisibility(View.VISIBLE);
                this.fragment.goodCount = ((Integer) objects[1]).intValue();
                this.fragment.badCount = ((Integer) objects[2]).intValue();
                this.fragment.commentStatus = ((Integer) objects[3]).intValue();
                L.d("chuan", new StringBuilder(String.valueOf(this.fragment.goodCount)).append("|").append(this.fragment.badCount).append("|").append(this.fragment.commentStatus).toString());
                this.fragment.upText.setText(String.valueOf(this.fragment.goodCount));
                this.fragment.downText.setText(String.valueOf(this.fragment.badCount));
                // Both counts at -1 are treated as failure: the bars are not resized and a toast
                // is shown instead.
                if (this.fragment.goodCount == -1 && this.fragment.badCount == -1) {
                    ToastUtils.showToast(this.fragment.getActivity(), "操作失败，请稍后重试");
                } else {
                    this.fragment.updateVoteBars();
                }
            }
            // An empty later page means the previous page ended the list, so paging stops here.
            if (this.fragment.pageIndex > 0) {
                this.fragment.isLastPage = true;
                this.fragment.commentList.removeFooterView(this.fragment.footerView);
            }
        } else {
            if (this.fragment.pageIndex == 0) {
                this.fragment.bindViews(this.fragment.headerView);
                this.fragment.bindListeners();
                // totalCount is only read from page 0, so the end-of-list check below relies on
                // the first response.
                this.fragment.totalCount = ((Integer) objects[0]).intValue();
                this.fragment.goodCount = ((Integer) objects[1]).intValue();
                this.fragment.badCount = ((Integer) objects[2]).intValue();
                this.fragment.commentStatus = ((Integer) objects[3]).intValue();
                L.d("chuan", new StringBuilder(String.valueOf(this.fragment.goodCount)).append("|").append(this.fragment.badCount).append("|").append(this.fragment.commentStatus).toString());
                this.fragment.upText.setText(String.valueOf(this.fragment.goodCount));
                this.fragment.downText.setText(String.valueOf(this.fragment.badCount));
                if (!(this.fragment.goodCount == -1 && this.fragment.badCount == -1)) {
                    this.fragment.updateVoteBars();
                }
            }
            this.fragment.headLayout.setVisibility(View.GONE);
            this.fragment.commentList.setVisibility(View.VISIBLE);
            this.fragment.stateView.setVisibility(View.GONE);
            this.fragment.commentAdapter.getComments().addAll(data);
            this.fragment.commentAdapter.notifyDataSetChanged();
            this.fragment.stateView.setVisibility(View.GONE);
            // Example: totalCount 45 with 20 rows per page; after the third page the adapter holds
            // 45, so the flag is set and the footer goes.
            if (this.fragment.commentAdapter.getComments().size() >= this.fragment.totalCount) {
                this.fragment.isLastPage = true;
                this.fragment.commentList.removeFooterView(this.fragment.footerView);
            }
        }
    }
}
