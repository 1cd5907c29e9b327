/*
 * Presents a confirmation dialog: cancel dismisses it, while the second button runs the listener
 * given to the constructor. The message is kept in a field until onCreate inflates the layout and
 * writes it to the text view, and setShowInfo replaces it on a dialog that is already shown.
 */
package com.mivatec.fc.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivatec.resource.LayoutIds;
import com.mivatec.resource.StyleIds;
import com.mivatec.resource.ViewIds;

public class SureDialog extends Dialog {

	String value;
	TextView tv_value;
	View.OnClickListener vcListener;

	public SureDialog(Context context, String value,
			View.OnClickListener listener) {
		super(context, StyleIds.commonDialog);
		this.value = value;
		this.vcListener = listener;
		// Throws ClassCastException unless the context is an Activity.
		setOwnerActivity((Activity) context);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.fc_dlg_sure);

		findViewById(ViewIds.btncancle).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						SureDialog.this.dismiss();
					}
				});
		// No handler is attached here when the listener is null.
		if (vcListener != null) {
			findViewById(ViewIds.btnOdder).setOnClickListener(vcListener);
		}

		tv_value = (TextView) findViewById(ViewIds.tvInfo);
		// Null or empty text leaves whatever the layout defines.
		if (!TextUtils.isEmpty(value)) {
			tv_value.setText(value);
		}

	}

	public void setShowInfo(String value) {
		// Needs the view hierarchy created in onCreate; null or empty input updates the field but
		// not the screen.
		tv_value = (TextView) findViewById(ViewIds.tvInfo);
		this.value = value;
		if (!TextUtils.isEmpty(this.value))
			tv_value.setText(this.value);
	}

}
