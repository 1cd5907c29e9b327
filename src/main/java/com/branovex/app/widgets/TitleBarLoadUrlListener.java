/*
 * Button handler that checks AccountManager. When the user is logged in, it opens the URL from
 * ApiUrls.getGoldHistoryUrl through CommonUtil.loadUrl; otherwise it shows the login dialog
 * instead.
 */
package com.branovex.app.widgets;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.branovex.config.ApiUrls;
import com.branovex.utils.AccountManager;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.DialogUtil;

class TitleBarLoadUrlListener implements OnClickListener {
	final EgameTitleBar titleBar;
	private final Activity activity;

	TitleBarLoadUrlListener(EgameTitleBar titleBar, Activity activity) {
		this.titleBar = titleBar;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!AccountManager.isLoggedIn(this.activity)) {
			DialogUtil.userLoginDialog(this.activity);
		} else {
			CommonUtil.loadUrl(this.activity, ApiUrls.getGoldHistoryUrl());
		}
	}
}
