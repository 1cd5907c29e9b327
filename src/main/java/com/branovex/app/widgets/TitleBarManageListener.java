/*
 * Download-manage button handler. It saves a false download-tip state, calls the title bar's
 * onError, then starts EgameManageActivity from the given activity, which is used without a null
 * check.
 */
package com.branovex.app.widgets;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.branovex.app.activity.EgameManageActivity;
import com.branovex.utils.common.PreferenceUtil;

/**
 * 下载管理按钮
 */
class TitleBarManageListener implements OnClickListener {
	final EgameTitleBar titleBar;
	private final Activity activity;

	TitleBarManageListener(EgameTitleBar titleBar, Activity activity) {
		this.titleBar = titleBar;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PreferenceUtil.setDownloadTipState(activity, false);
		titleBar.onError();
		Intent intent = new Intent(this.activity, EgameManageActivity.class);
		this.activity.startActivity(intent);
	}
}
