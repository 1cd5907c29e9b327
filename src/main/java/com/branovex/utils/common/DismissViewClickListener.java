/*
 * View click handler that dismisses the stored Dialog and ignores the view it receives.
 */
package com.branovex.utils.common;

import android.app.Dialog;
import android.view.View;

class DismissViewClickListener implements View.OnClickListener {
	private final Dialog dialog;
	
	DismissViewClickListener(Dialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
