/*
 * Opens the gold history page for a logged-in user, or shows the login dialog otherwise. Unlike
 * the index listeners, it passes the activity itself as the context.
 */
package com.branovex.app.activity;

import android.view.View;

import com.branovex.config.ApiUrls;
import com.branovex.utils.AccountManager;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.DialogUtil;

class GoldCoinLoginUrlHClickListener implements View.OnClickListener {

	final EgameGoldCoinCenterActivity activity;

	GoldCoinLoginUrlHClickListener(EgameGoldCoinCenterActivity egameGoldCoinCenterActivity) {
		activity = egameGoldCoinCenterActivity;
	}

	public void onClick(View view) {
		if (!AccountManager.isLoggedIn(activity))
			DialogUtil.userLoginDialog(activity);
		else
			CommonUtil.loadUrl(activity, ApiUrls.getGoldHistoryUrl());
	}
}
