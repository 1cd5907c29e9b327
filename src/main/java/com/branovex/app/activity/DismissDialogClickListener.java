/*
 * Closes the choice dialog without starting the camera or the gallery; nothing else changes.
 */
package com.branovex.app.activity;

import android.app.Dialog;
import android.view.View;

/**
 * "Cancel" of the avatar source choice.
 */
class DismissDialogClickListener implements View.OnClickListener {

	final EgameTabMycenterActivity activity;
	private final Dialog dialog;

	DismissDialogClickListener(EgameTabMycenterActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
