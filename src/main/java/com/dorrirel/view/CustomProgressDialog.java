/*
 * A ProgressDialog subclass that only passes its context on to the platform dialog.
 */
package com.dorrirel.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A loading dialog an activity may keep for itself.
 */
public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}
}
