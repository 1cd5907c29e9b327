/*
 * Opens the gold about page with the application context. Unlike the listeners that open the index
 * or history pages, it does no login check.
 */
package com.branovex.app.activity;

import android.view.View;

import com.branovex.config.ApiUrls;
import com.branovex.utils.common.CommonUtil;

class GoldCoinUrlGAltClickListener implements View.OnClickListener {

	final EgameGoldCoinCenterActivity activity;

	GoldCoinUrlGAltClickListener(EgameGoldCoinCenterActivity egameGoldCoinCenterActivity) {
		activity = egameGoldCoinCenterActivity;
	}

	public void onClick(View view) {
		CommonUtil.loadUrl(activity.getApplicationContext(), ApiUrls.getGoldAboutUrl());
	}
}
