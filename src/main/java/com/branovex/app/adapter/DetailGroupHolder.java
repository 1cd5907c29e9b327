/*
 * Holds the views of a detail group row: images, texts, a progress bar and left and right layouts.
 * All of them stay null until assigned.
 */
package com.branovex.app.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DetailGroupHolder
{

	ImageView banner;
	ImageView cover;
	TextView titleView;
	TextView subtitleView;
	ImageView badge;
	ProgressBar progressBar;
	RelativeLayout leftLayout;
	RelativeLayout rightLayout;
	TextView statusView;
	TextView infoView;
	TextView tagView;
}
