/*
 * Download-manage button handler for EgameClassificationTitleBar. It stores a false download-tip
 * state in preferences, calls the title bar's onError, then opens EgameManageActivity from the
 * title bar's activity, which is used here without a null check.
 */
package com.branovex.app.widgets;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.branovex.app.activity.EgameManageActivity;
import com.branovex.utils.common.PreferenceUtil;

class ClassificationManageListener implements OnClickListener {
	final EgameClassificationTitleBar titleBar;

	ClassificationManageListener(EgameClassificationTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View v) {
		PreferenceUtil.setDownloadTipState(this.titleBar.activity, false);
		titleBar.onError();
		Intent intent = new Intent(this.titleBar.activity, EgameManageActivity.class);
		this.titleBar.activity.startActivity(intent);
	}
}
