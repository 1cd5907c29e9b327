/*
 * Dialog button handler that only closes its dialog, whichever button was pressed.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final EgamePackageDetailActivity activity;

	DismissDialogListener(EgamePackageDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
