package com.branovex.app.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the views of one game cell (or the ad cell) of a RecommendGameAdapter row.
 */
public class RecommendItemHolder {
	ImageView icon;
	TextView name;
	TextView typeSize;
	ImageView tip;
	TextView actTip;
	TextView actionButton;
	TextView progressText;
	TextView progressView;
	RelativeLayout itemLayout;

	public RecommendItemHolder() {
	}
}
