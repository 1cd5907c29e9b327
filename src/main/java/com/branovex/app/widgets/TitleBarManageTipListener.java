/*
 * Handler for the download-tip view that performs the same three steps as TitleBarManageListener:
 * it clears the download-tip preference, calls the title bar's onError, and starts
 * EgameManageActivity from the given activity.
 */
package com.branovex.app.widgets;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.branovex.app.activity.EgameManageActivity;
import com.branovex.utils.common.PreferenceUtil;

class TitleBarManageTipListener implements OnClickListener {
	final EgameTitleBar titleBar;
	private final Activity activity;

	TitleBarManageTipListener(EgameTitleBar titleBar, Activity activity) {
		this.titleBar = titleBar;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PreferenceUtil.setDownloadTipState(activity, false);
		titleBar.onError();

		Intent intent = new Intent(activity, EgameManageActivity.class);
		activity.startActivity(intent);
	}
}
