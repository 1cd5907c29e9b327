/*
 * Retries both loads from the full-screen error view. Header, footer and adapter are detached,
 * then re-added in the order header, adapter, footer. This restores an ad header that
 * AdDataCallback may have removed, before both requests are sent again.
 */
package com.branovex.app.fragments;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final RecommendFragment fragment;

	ReloadClickListener(RecommendFragment recommendFragment) {
		fragment = recommendFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.loadingView.setVisibility(View.VISIBLE);
		fragment.loadingView.showLoading();
		fragment.listView.removeHeaderView(fragment.headerAdLayout);
		fragment.listView.removeFooterView(fragment.footerView);
		fragment.listView.setAdapter(null);
		fragment.listView.addHeaderView(fragment.headerAdLayout);
		fragment.listView.setAdapter(fragment.gameListAdapter);
		fragment.listView.addFooterView(fragment.footerView);
		fragment.loadData();
		fragment.loadAds();
	}
}
