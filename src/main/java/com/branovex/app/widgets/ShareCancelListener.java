/*
 * Cancel handler for a share dialog. It dismisses the dialog and shows a short cancelled-sharing
 * toast. It also dismisses the progress dialog, but only when one was given and is currently
 * showing, so passing a null progress dialog is allowed.
 */
package com.branovex.app.widgets;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class ShareCancelListener implements OnClickListener {
	private final Dialog dialog;
	private final Context context;
	private final ProgressDialog progressDialog;

	ShareCancelListener(Dialog dialog,Context context,ProgressDialog progressDialog) {
		this.dialog = dialog;
		this.context = context;
		this.progressDialog = progressDialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		Toast.makeText(context, "您取消了分享操作", Toast.LENGTH_SHORT).show();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
