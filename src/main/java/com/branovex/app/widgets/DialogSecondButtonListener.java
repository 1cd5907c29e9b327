/*
 * Forwards a click on the dialog's second view to the builder's secondListener, passing the dialog
 * and -2, the value of DialogInterface.BUTTON_NEGATIVE.
 */
package com.branovex.app.widgets;

import android.view.View;
import android.view.View.OnClickListener;

class DialogSecondButtonListener implements OnClickListener {
	final ActionDialogBuilder owner;
	private final ActionDialog dialog;

	DialogSecondButtonListener(ActionDialogBuilder owner, ActionDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.owner.secondListener.onClick(this.dialog, -2);
	}
}
