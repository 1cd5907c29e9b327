/*
 * Closes the confirmation dialog and then finishes the find-password activity when the user
 * confirms quitting.
 */
package com.branovex.user;

import android.content.DialogInterface;

/**
 * 底部确定退出按钮
 *
 */
class QuitConfirmListener implements DialogInterface.OnClickListener {

	final EgameFindPswActivity activity;

	QuitConfirmListener(EgameFindPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
