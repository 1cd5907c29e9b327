/*
 * Button handler that dismisses the detail screen's dialog when it exists and is showing, and
 * starts nothing else.
 */
package com.branovex.app.activity;

import android.view.View;

class WifiDialogToggleListener implements View.OnClickListener {
	final GameDetailFragmentActivity activity;

	WifiDialogToggleListener(GameDetailFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (null != activity.dialog && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
	}

}
