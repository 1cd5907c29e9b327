/*
 * Confirm button handler for the detail screen's dialog. It dismisses the dialog if it exists and
 * is showing, then calls startDownload in either case.
 */
package com.branovex.app.activity;

import android.view.View;

class WifiDialogConfirmListener implements View.OnClickListener {
	final GameDetailFragmentActivity activity;

	WifiDialogConfirmListener(GameDetailFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (null != activity.dialog && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		activity.startDownload();
	}

}
