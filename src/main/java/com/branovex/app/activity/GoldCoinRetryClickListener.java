/*
 * Retries the first load: it shows loginDialog in its loading state, then requests coin data
 * again.
 */
package com.branovex.app.activity;

import android.view.View;

class GoldCoinRetryClickListener implements View.OnClickListener {

	final EgameGoldCoinCenterActivity activity;

	GoldCoinRetryClickListener(EgameGoldCoinCenterActivity egameGoldCoinCenterActivity) {
		activity = egameGoldCoinCenterActivity;
	}

	public void onClick(View view) {
		activity.loginDialog.setVisibility(View.VISIBLE);
		activity.loginDialog.showLoading();
		activity.requestCoinData();
	}
}
