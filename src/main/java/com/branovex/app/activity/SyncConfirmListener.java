/*
 * Dialog button handler that dismisses the dialog, then calls saveInfo on the activity with true.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;

class SyncConfirmListener implements DialogInterface.OnClickListener {
	final EgameMyInfoActivity activity;

	SyncConfirmListener(EgameMyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.saveInfo(true);
	}
}
