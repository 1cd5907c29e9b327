/*
 * Plain holder of public view references for one feedback list row: title, content, status, action
 * and time text, an icon and a layout.
 */
package com.branovex.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FeedbackItemHolder {

	public TextView titleView;
	public TextView contentView;
	public ImageView icon;
	public TextView statusView;
	public TextView actionView;
	public TextView timeView;
	public LinearLayout layout;

}
