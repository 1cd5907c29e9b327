/*
 * Search button handler that starts EgameSearchActivity from the title bar's activity. Unlike the
 * back handler, it does no null or finishing check on that activity.
 */
package com.branovex.app.widgets;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.branovex.app.activity.EgameSearchActivity;

class ClassificationSearchListener implements OnClickListener {
	final EgameClassificationTitleBar titleBar;

	ClassificationSearchListener(EgameClassificationTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.titleBar.activity, EgameSearchActivity.class);
		this.titleBar.activity.startActivity(intent);
	}
}
