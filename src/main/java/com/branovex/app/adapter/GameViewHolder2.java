/*
 * Groups the views of one MoreLikeGameAdapter list row together with the adapter that owns it. The
 * fields are package-private, so the adapter fills and reads them directly.
 */
package com.branovex.app.adapter;

import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GameViewHolder2 {
	TextView titleText;
	TextView tagText;
	TextView sizeText;
	TextView stateText;
	TextView versionText;
	ImageView arrowIcon;
	ImageView icon;
	ImageView statusIcon;

	TextView actionText;


	ProgressBar progressBar;
	ImageView actionIcon;
	RelativeLayout downloadLayout;

	ViewStub firstStub;
	final MoreLikeGameAdapter adapter;

	GameViewHolder2(MoreLikeGameAdapter adapter) {
		this.adapter = adapter;
	}
}
