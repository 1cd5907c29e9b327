/*
 * Activity base for the flow-centre screens. It keeps one lazily made wait dialog for the life of
 * the screen and takes it down in onDestroy. It also shows short toasts and hands message dialogs
 * to FcTaskHelper.showTipDlg.
 */
package com.mivatec.fc.base;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.mivatec.fc.FcTaskHelper;

/**
 * Base of the flow-centre screens: a wait dialog while a request runs, toasts, and a message
 * dialog (TipInfoDialog).
 */
public class BaseFragmentActivity extends FragmentActivity {
	private ProgressDialog waitDlg;

	public void showWaitDialog() {
		// Showing a dialog on a closing activity can fail because its window is going away.
		if (isFinishing()) {
			return;
		}
		// One dialog is made and reused, so repeated calls do not stack dialogs.
		if (waitDlg == null) {
			waitDlg = new ProgressDialog(this);
			waitDlg.setMessage("请稍候...");
		}
		if (!waitDlg.isShowing()) {
			waitDlg.show();
		}
	}

	/**
	 * Can be called before any dialog exists or when it is already hidden.
	 */
	public void dismissDlg() {
		if (waitDlg != null && waitDlg.isShowing()) {
			waitDlg.dismiss();
		}
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showInfoDlg(String msg) {
		FcTaskHelper.showTipDlg(this, msg, null);
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog does not outlive the activity's window.
		dismissDlg();
		super.onDestroy();
	}
}
