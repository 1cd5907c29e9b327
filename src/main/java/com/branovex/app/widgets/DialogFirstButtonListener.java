/*
 * Forwards a click on the dialog's first view to the builder's firstListener, passing the dialog
 * and -1, the value of DialogInterface.BUTTON_POSITIVE.
 */
package com.branovex.app.widgets;

import android.view.View;
import android.view.View.OnClickListener;

class DialogFirstButtonListener implements OnClickListener {
	final ActionDialogBuilder owner;
	private final ActionDialog dialog;

	DialogFirstButtonListener(ActionDialogBuilder owner, ActionDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.firstListener.onClick(this.dialog, -1);

	}
}
