/*
 * Footer retry action: shows the footer's loading state and re-requests the current pageNum.
 * Unlike loadData, loadPage does not reset the page.
 */
package com.branovex.app.fragments;

import android.view.View;

class GiftReloadListener implements View.OnClickListener {
    final GiftListFragment fragment;

    GiftReloadListener(GiftListFragment giftListFragment) {
        fragment = giftListFragment;
    }

    @Override
    public void onClick(View v) {
        // 由ScrollListener引发的更多控件上重新加载
        if (fragment.footerView != null) {
            fragment.footerView.showLoading();
        }
        fragment.loadPage();
    }
}
