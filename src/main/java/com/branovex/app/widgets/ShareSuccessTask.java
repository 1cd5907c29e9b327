/*
 * Runnable run after a feed share succeeds. It dismisses the progress dialog, shows a short
 * success toast, then dismisses the share dialog. Unlike ShareCancelListener, it uses the progress
 * dialog without a check, so a null one throws.
 */
package com.branovex.app.widgets;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

class ShareSuccessTask implements Runnable {
	final FeedPublishListener owner;
	private final ProgressDialog progressDialog;
	private final Context context;
	private final Dialog dialog;

	ShareSuccessTask(FeedPublishListener owner ,ProgressDialog progressDialog,Context context,Dialog dialog) {
		this.owner = owner;
		this.progressDialog = progressDialog;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		progressDialog.dismiss();
		Toast.makeText(context, "发布分享成功", Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}
}
