package com.branovex.utils.common;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog.
 */
class HideDialogListener implements DialogInterface.OnClickListener {
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
