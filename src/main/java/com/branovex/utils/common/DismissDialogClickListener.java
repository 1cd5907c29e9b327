/*
 * View click handler that dismisses the Dialog given at construction, whichever view was clicked.
 */
package com.branovex.utils.common;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	private final Dialog dialog;
	
	DismissDialogClickListener(Dialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
