/*
 * Click handler that only dismisses the given dialog. It skips a null dialog and prints any
 * exception thrown by dismiss.
 */
package com.branovex.app.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	private final Dialog dialog;
	final EgameHomeNewActivity activity;

	DialogDismissListener(EgameHomeNewActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
