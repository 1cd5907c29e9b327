/*
 * Click handler that closes the share activity by finishing it, with no result and no work of its
 * own.
 */
package com.branovex.app.activity;

import android.view.View;

/**
 * "Cancel" of the share picker.
 */
class ShareCloseListener implements View.OnClickListener {

	final EgameShareActivity activity;

	ShareCloseListener(EgameShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
