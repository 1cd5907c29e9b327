/*
 * Dialog button handler that dismisses the dialog and then lets the activity finish with its
 * result.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;

class MyInfoRetryListener implements DialogInterface.OnClickListener {
	final EgameMyInfoActivity activity;
	MyInfoRetryListener(EgameMyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finishWithResult();
	}
}
