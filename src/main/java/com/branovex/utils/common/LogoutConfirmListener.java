/*
 * Logout confirm handler that dismisses the dialog, logs out through AccountManager and
 * immediately starts a new login with a null second argument. It then toasts that the user has
 * logged out.
 */
package com.branovex.utils.common;

import android.app.Activity;
import android.content.DialogInterface;

import cn.egame.terminal.device.ToastUtils;

import com.branovex.R;
import com.branovex.utils.AccountManager;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	
	LogoutConfirmListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AccountManager.logoutAndNotify(activity);
		AccountManager.login(activity , null);
		ToastUtils.showToast(activity, R.string.egame_have_logout);
	}
}
