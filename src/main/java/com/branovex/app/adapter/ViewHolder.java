/*
 * Caches one game row's views, filled once in GameManageAdapter.getView and stored as the row's
 * tag so that recycled rows reuse them.
 */
package com.branovex.app.adapter;

import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
	RelativeLayout mainLayout;

	LinearLayout moreLayout;

	ViewStub firstStub;

	/**
	 * secondStub and action2Text are assigned only when the adapter is in update mode and stay
	 * null otherwise.
	 */
	ViewStub secondStub;

	TextView action1Text;

	TextView action2Text;

	ImageView icon;

	TextView firstLine;

	TextView secondLine;

	TextView versionName;

	RelativeLayout downloadButton;

	ImageView stateIcon;

	TextView stateText;

	final GameManageAdapter adapter;

	ViewHolder(GameManageAdapter adapter) {
		this.adapter = adapter;
	}
}
