/*
 * Retries from the full-screen error or empty state, showing the loading view and reloading the
 * current page.
 */
package com.branovex.app.fragments;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final GameCommentFragment fragment;

    RetryClickListener2(GameCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.stateView.showLoading();
        this.fragment.loadData();
    }
}
