/*
 * Runnable run after a feed share fails. It dismisses the progress dialog and the share dialog,
 * then shows a short share-failed toast. Both dialogs are dismissed without null checks, so
 * neither may be null.
 */
package com.branovex.app.widgets;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

class ShareFailureTask implements Runnable {
	final FeedPublishListener owner;
	private final ProgressDialog progressDialog;
	private final Dialog dialog;
	private final Context context;

	ShareFailureTask(FeedPublishListener owner ,ProgressDialog progressDialog,Dialog dialog,Context context) {
		this.owner = owner;
		this.progressDialog = progressDialog;
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void run() {
		progressDialog.dismiss();
		dialog.dismiss();
		Toast.makeText(context, "发布分享失败", Toast.LENGTH_SHORT).show();
	}
}
