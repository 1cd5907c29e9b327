/*
 * Closes the source-choice dialog, then asks a camera app to write the full image to a fixed file.
 * With EXTRA_OUTPUT set, the result intent may carry no image, so the activity's result handler
 * reads that file.
 */
package com.branovex.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Takes a new avatar with the camera into camera.png on external storage (request 1201).
 */
class CameraClickListener implements View.OnClickListener {

	final EgameTabMycenterActivity activity;
	private final Dialog dialog;

	CameraClickListener(EgameTabMycenterActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "camera.png")));
		// 1201 is the request code that the activity's onActivityResult must match to find this
		// photo.
		activity.startActivityForResult(intent, 1201);
	}
}
