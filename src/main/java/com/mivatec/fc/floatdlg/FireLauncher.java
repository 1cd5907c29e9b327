/*
 * Builds a floating launcher view of two text buttons whose height is one fifth of the screen.
 * updateLauncherStatus shows or hides the second button and switches the backgrounds of both
 * between hold and send drawables by a numeric status. The sizes and the last status live in
 * static fields shared by every instance.
 */
package com.mivatec.fc.floatdlg;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatec.resource.DrawableResources;
import com.mivatec.resource.LayoutIds;
import com.mivatec.resource.ViewIds;

public class FireLauncher extends LinearLayout {

	private TextView launcherTv;
	private TextView launcherOrder;

	/**
	 * Every new instance overwrites these: width is the full screen width in pixels and height one
	 * fifth of the screen height.
	 */
	public static int height, width;

	/**
	 * Static, so it holds the most recent status set by any instance.
	 */
	public static int status = 0;

	public FireLauncher(Context context) {
		super(context);

		LayoutInflater.from(context).inflate(LayoutIds.fc_float_launcher, this);

		launcherTv = (TextView) findViewById(ViewIds.launcher_tv);
		launcherOrder = (TextView) findViewById(ViewIds.launcher_order);

		int h = context.getResources().getDisplayMetrics().heightPixels;
		width = context.getResources().getDisplayMetrics().widthPixels;
		// Writes the static field through this; a 1920-pixel-high screen gives 384.
		this.height = h / 5;

		LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) launcherTv
				.getLayoutParams();
		// A view with no layout params gets no height applied.
		if (tvParams != null) {
			tvParams.height = height;
		}
		FireLauncher.height = height;
		launcherTv.setLayoutParams(tvParams);

		LinearLayout.LayoutParams orderParams = (LinearLayout.LayoutParams) launcherOrder
				.getLayoutParams();
		if (orderParams != null) {
			orderParams.height = height;
		}
		FireLauncher.height = height;
		launcherOrder.setLayoutParams(orderParams);

		launcherTv.setText("整理内存");
		launcherOrder.setText("补充流量");

	}

	public void updateLauncherStatus(int status, boolean ordershow) {

		launcherOrder.setVisibility(ordershow ? VISIBLE : GONE);
		this.status = status;

		// Status 0 sets both backgrounds to hold, 1 only the first to send, 2 first send and
		// second hold, 3 the reverse; any other value changes no background.
		if (0 == status) {
			launcherTv.setBackgroundResource(DrawableResources.fc_launcher_hold);
			launcherOrder
					.setBackgroundResource(DrawableResources.fc_launcher_hold);

		} else if (1 == status) {
			launcherTv.setBackgroundResource(DrawableResources.fc_launcher_send);
		} else if (2 == status) {
			launcherTv.setBackgroundResource(DrawableResources.fc_launcher_send);
			launcherOrder
					.setBackgroundResource(DrawableResources.fc_launcher_hold);
		} else if (3 == status) {
			launcherOrder.setBackgroundResource(DrawableResources.fc_launcher_send);
			launcherTv.setBackgroundResource(DrawableResources.fc_launcher_hold);
		}

	}

}
