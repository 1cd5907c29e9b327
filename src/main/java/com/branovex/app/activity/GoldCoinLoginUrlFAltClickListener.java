/*
 * Opens the gold index page for a logged-in user, or shows the login dialog otherwise. The page is
 * loaded with the application context, and a click while logged out loads nothing.
 */
package com.branovex.app.activity;

import android.view.View;

import com.branovex.config.ApiUrls;
import com.branovex.utils.AccountManager;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.DialogUtil;

class GoldCoinLoginUrlFAltClickListener implements View.OnClickListener {

	final EgameGoldCoinCenterActivity activity;

	GoldCoinLoginUrlFAltClickListener(EgameGoldCoinCenterActivity egameGoldCoinCenterActivity) {
		activity = egameGoldCoinCenterActivity;
	}

	public void onClick(View view) {
		if (!AccountManager.isLoggedIn(activity))
			DialogUtil.userLoginDialog(activity);
		else
			CommonUtil.loadUrl(activity.getApplicationContext(), ApiUrls.getGoldIndexUrl());
	}
}
