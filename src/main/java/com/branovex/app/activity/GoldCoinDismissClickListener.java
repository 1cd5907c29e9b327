/*
 * Requests the next batch of coin data, first switching the footer to its loading state when a
 * footer exists.
 */
package com.branovex.app.activity;

import android.view.View;

class GoldCoinDismissClickListener implements View.OnClickListener {

	final EgameGoldCoinCenterActivity activity;

	GoldCoinDismissClickListener(EgameGoldCoinCenterActivity egameGoldCoinCenterActivity) {
		activity = egameGoldCoinCenterActivity;
	}

	public void onClick(View view) {
		if (activity.footerView != null)
			activity.footerView.showLoading();
		activity.requestCoinData();
	}
}
