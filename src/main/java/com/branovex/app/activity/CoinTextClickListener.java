/*
 * Opens EgameGoldCoinCenterActivity on each tap, with no extras. From an activity context no
 * new-task flag is needed.
 */
package com.branovex.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * The coin count in the user centre opens the coin centre.
 */
class CoinTextClickListener implements View.OnClickListener {

	final EgameTabMycenterActivity activity;

	CoinTextClickListener(EgameTabMycenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, EgameGoldCoinCenterActivity.class));
	}
}
