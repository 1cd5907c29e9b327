/*
 * Click handler for the bad-vote icon: it casts vote type 2 through the fragment only while
 * commentStatus is 1, and otherwise shows a toast instead.
 */
package com.branovex.app.fragments;

import android.view.View;

import cn.egame.terminal.device.ToastUtils;

class BadVoteClickListener implements View.OnClickListener {
    final GameCommentFragment fragment;

    BadVoteClickListener(GameCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.commentStatus == 1) {
            this.fragment.vote(2);
        } else {
            ToastUtils.showToast(this.fragment.getActivity(), "您已经评价过啦");
        }
    }
}
