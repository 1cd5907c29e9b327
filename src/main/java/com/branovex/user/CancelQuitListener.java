/*
 * Dismisses the quit-confirmation dialog when the cancel button is pressed, leaving the
 * find-password page open.
 */
package com.branovex.user;

import android.content.DialogInterface;

/**
 * 底部取消退出按钮
 * 
 */
class CancelQuitListener implements DialogInterface.OnClickListener {

	final EgameFindPswActivity activity;

	CancelQuitListener(EgameFindPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
