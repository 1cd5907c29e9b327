/*
 * Public holder of one cell's views, with no behaviour of its own. Every field starts null until
 * it is assigned.
 */
package com.branovex.app.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the views of one game cell (or the ad cell) of a RecommendGameAdapter row.
 */
public class RecommendItemHolder {
	public ImageView icon;
	public TextView name;
	public TextView typeSize;
	public ImageView tip;
	public TextView actTip;
	public TextView actionButton;
	public TextView progressText;
	public TextView progressView;
	public RelativeLayout itemLayout;

	public RecommendItemHolder() {
	}
}
