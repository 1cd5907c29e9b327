/*
 * Plain holder of one row's views and the adapter that created it. It has no behaviour, and every
 * view field stays null until it is assigned.
 */
package com.branovex.app.adapter;

import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the views of one MoreLikeGameAdapter row; rankStub and rankText are set only for the
 * rank list (listType 1).
 */
class MoreLikeGameViewHolder {
	/**
	 * rankStub and rankText stay null outside the rank list, so code that reads them has to check
	 * listType first.
	 */
	ViewStub rankStub;
	TextView rankText;
	ImageView icon;
	TextView firstLine;
	TextView secondLine;
	TextView thirdLine;
	ImageView tagIcon;
	ImageView gameTagIcon;
	ImageView statePic;
	TextView stateText;
	RelativeLayout downloadBtn;
	TextView tipActive;
	ProgressBar progressBar;
	final MoreLikeGameAdapter adapter;

	MoreLikeGameViewHolder(MoreLikeGameAdapter adapter) {
		this.adapter = adapter;
	}
}
