/*
 * Keeps at most one ProgressDialog in a static field. show always hides the previous one first,
 * and hide does nothing when none is kept.
 */
package com.dorrirel.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the market: show replaces any dialog shown before.
 */
public class MyProgressDialog {
	private static ProgressDialog dialog;

	public static void show(Context context, String msg) {
		hide();
		// No dialog is made for a null context or a finishing activity, and the field stays null.
		if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
			return;
		}
		dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCancelable(true);
		dialog.show();
	}

	public static void hide() {
		if (dialog != null) {
			try {
				// dismiss can throw when the window's activity is already gone; the reference is
				// dropped either way.
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog = null;
		}
	}
}
