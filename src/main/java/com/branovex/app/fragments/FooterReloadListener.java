/*
 * Retries the current page from the list footer by showing the footer spinner and calling loadData
 * with the unchanged pageIndex.
 */
package com.branovex.app.fragments;

import android.view.View;

class FooterReloadListener implements View.OnClickListener {
	final RecommendFragment fragment;

	FooterReloadListener(RecommendFragment recommendFragment) {
		fragment = recommendFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.footerView.showLoading();
		fragment.loadData();
	}
}
