/*
 * Avatar menu entry that opens the system gallery picker.
 */
package com.branovex.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks a new avatar from the gallery (request 1202).
 */
class PhotoClickListener implements View.OnClickListener {

	final EgameTabMycenterActivity activity;
	private final Dialog dialog;

	PhotoClickListener(EgameTabMycenterActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The menu dialog closes before the picker opens; the chosen image comes back to the
		// activity's onActivityResult with request code 1202.
		dialog.dismiss();
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1202);
	}
}
