/*
 * Dismisses the dialog before finishing, so the dialog is not left attached to the window of a
 * finishing activity.
 */
package com.branovex.app.activity;

import android.view.View;

/**
 * "No" of the mobile-data question: closes the question and its activity.
 */
class AlertCloseClickListener implements View.OnClickListener {

	final AlertActivity activity;

	AlertCloseClickListener(AlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.finish();
	}
}
