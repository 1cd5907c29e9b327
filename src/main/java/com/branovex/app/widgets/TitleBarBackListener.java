/*
 * Back-button handler for EgameTitleBar that finishes the given activity. It does nothing when
 * that activity is null or already finishing.
 */
package com.branovex.app.widgets;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 返回按钮
 */
class TitleBarBackListener implements OnClickListener {
	final EgameTitleBar titleBar;
	private final Activity activity;

	TitleBarBackListener(EgameTitleBar titleBar, Activity activity) {
		this.titleBar = titleBar;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}
}
