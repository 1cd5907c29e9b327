/*
 * Search button handler that starts EgameSearchActivity from the activity passed in at
 * construction. It does no null or finishing check on that activity.
 */
package com.branovex.app.widgets;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.branovex.app.activity.EgameSearchActivity;

class TitleBarSearchListener implements OnClickListener {
	final EgameTitleBar titleBar;
	private final Activity activity;

	TitleBarSearchListener(EgameTitleBar titleBar, Activity activity) {
		this.titleBar = titleBar;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, EgameSearchActivity.class);
		this.activity.startActivity(intent);
	}
}
