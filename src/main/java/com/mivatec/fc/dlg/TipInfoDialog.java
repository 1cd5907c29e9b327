/*
 * Displays an information dialog whose only control, the cancel view, dismisses it. The message
 * passed to the constructor is held until onCreate inflates the layout and places it in the text
 * view.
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

public class TipInfoDialog extends Dialog {

	String value;
	TextView tv_value;

	public TipInfoDialog(Context context, String value) {
		super(context, StyleIds.commonDialog);
		this.value = value;
		// The cast requires an Activity context and otherwise throws ClassCastException.
		setOwnerActivity((Activity) context);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.fc_dlg_info);

		findViewById(ViewIds.cancel).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						TipInfoDialog.this.dismiss();
					}
				});
		
		tv_value=(TextView)findViewById(ViewIds.tv_value);
		// When the message is null or empty the layout's default text stays.
		if(!TextUtils.isEmpty(value)){
			tv_value.setText(value);
		}
	}
}
