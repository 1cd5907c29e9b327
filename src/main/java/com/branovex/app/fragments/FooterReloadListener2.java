/*
 * Retries the current page from the list footer, showing its loading state and calling loadData
 * without changing pageIndex.
 */
package com.branovex.app.fragments;

import android.view.View;

class FooterReloadListener2 implements View.OnClickListener {
    final GameCommentFragment fragment;

    FooterReloadListener2(GameCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.footerView.showLoading();
        this.fragment.loadData();
    }
}
