/*
 * Exit button handler that finishes the activity and dismisses the dialog. When
 * PreferenceUtil.getDownStateWhenQuit is false, it first starts a StopDownloadsRunnable thread.
 */
package com.branovex.utils.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class ExitAppClickListener implements View.OnClickListener {
	private final Activity activity;
	private final Dialog dialog;
	
	ExitAppClickListener(Activity item, Dialog dialog) {
		this.activity = item;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (PreferenceUtil.getDownStateWhenQuit(activity)) {
			activity.finish();
			dialog.dismiss();
		} else {
			new Thread(new StopDownloadsRunnable(this, activity)).start();
			activity.finish();
			dialog.dismiss();
		}
	}
}
