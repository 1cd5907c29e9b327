/*
 * Click handler for the good-vote icon: it casts vote type 1 through the fragment only while
 * commentStatus is 1, and otherwise shows a toast instead.
 */
package com.branovex.app.fragments;

import android.view.View;

import cn.egame.terminal.device.ToastUtils;

class GoodVoteClickListener implements View.OnClickListener {
    final GameCommentFragment fragment;

    GoodVoteClickListener(GameCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.commentStatus == 1) {
            this.fragment.vote(1);
        } else {
            ToastUtils.showToast(this.fragment.getActivity(), "您已经评价过啦");
        }
    }
}
