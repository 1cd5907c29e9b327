/*
 * Forwards a click on the dialog's third view to the builder's thirdListener, passing the dialog
 * and 1 as the which argument.
 */
package com.branovex.app.widgets;

import android.view.View;
import android.view.View.OnClickListener;

class DialogThirdButtonListener implements OnClickListener {
	final ActionDialogBuilder owner;
	private final ActionDialog dialog;

	DialogThirdButtonListener(ActionDialogBuilder owner, ActionDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.owner.thirdListener.onClick(this.dialog, 1);
	}
}
