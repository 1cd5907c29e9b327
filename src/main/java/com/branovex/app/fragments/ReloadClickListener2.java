/*
 * Footer retry: shows the footer's loading state and requests the current pageIndex again.
 */
package com.branovex.app.fragments;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {
    final RecommendFragment2 fragment;

    ReloadClickListener2(RecommendFragment2 rmf) {
        fragment = rmf;
    }

    @Override
    public void onClick(View v) {
        fragment.footerView.showLoading();
        fragment.loadData();
    }
}
