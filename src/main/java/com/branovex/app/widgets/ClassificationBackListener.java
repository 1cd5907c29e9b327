/*
 * Back-button handler that finishes the title bar's activity. A click does nothing when that
 * activity is null or is already finishing.
 */
package com.branovex.app.widgets;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 返回按钮
 */
class ClassificationBackListener implements OnClickListener {
	final EgameClassificationTitleBar titleBar;

	ClassificationBackListener(EgameClassificationTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View v) {
		if (this.titleBar.activity != null && !this.titleBar.activity.isFinishing()) {
			this.titleBar.activity.finish();
		}
	}
}
