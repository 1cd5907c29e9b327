/*
 * Resets and reloads the comment list when a message whose what equals the fragment's gameId
 * arrives; the fragment registers it with HandlerRegistry under key 20.
 */
package com.branovex.app.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CommentRefreshHandler extends Handler {
    final GameCommentFragment fragment;

    CommentRefreshHandler(GameCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == this.fragment.gameId) {
            this.fragment.commentAdapter.getComments().clear();
            this.fragment.commentAdapter.notifyDataSetChanged();
            this.fragment.commentList.setVisibility(View.GONE);
            this.fragment.stateView.showLoading();
            // Paging restarts at 0 so the next response rebuilds the header and counts.
            this.fragment.pageIndex = 0;
            this.fragment.isLastPage = false;
            this.fragment.loadData();
        }
    }
}
