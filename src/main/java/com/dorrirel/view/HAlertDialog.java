/*
 * Builds a dialog without a title bar from hfb_ly_dialog and fills in its title, message and two
 * buttons. Once set up, each button closes the dialog and then reports its DialogInterface
 * constant to the caller's listener.
 */
package com.dorrirel.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvinex.lib.hfb.R;

/**
 * The market's two-button question dialog (layout hfb_ly_dialog): a tap on a button closes it and
 * tells the listener which button it was.
 */
public class HAlertDialog extends Dialog {
	private final TextView tvTitle;
	private final TextView tvMessage;

	public HAlertDialog(Context context) {
		super(context);
		// requestWindowFeature has to come before setContentView, or the platform throws. It
		// removes the system title, so only the layout's tvTitle shows.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hfb_ly_dialog);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvMessage = (TextView) findViewById(R.id.tvMessage);
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	public void setMessage(String message) {
		tvMessage.setText(message);
	}

	/** which is DialogInterface.BUTTON_NEGATIVE (tvCancel) or BUTTON_POSITIVE (tvOk). */
	public void setButton(final int which, String text, final DialogInterface.OnClickListener listener) {
		// Any which other than BUTTON_POSITIVE, BUTTON_NEUTRAL included, sets up tvCancel.
		TextView button = (TextView) findViewById(which == DialogInterface.BUTTON_POSITIVE ? R.id.tvOk : R.id.tvCancel);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes even when listener is null, and it closes before the listener
				// runs.
				dismiss();
				if (listener != null) {
					listener.onClick(HAlertDialog.this, which);
				}
			}
		});
	}
}
