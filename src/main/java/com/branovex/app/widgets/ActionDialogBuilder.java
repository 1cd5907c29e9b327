/*
 * Builds an ActionDialog from a layout or a supplied view and wires up to three clickable views to
 * DialogInterface listeners. The listeners are stored on the builder and are read by the
 * DialogFirstButtonListener, DialogSecondButtonListener and DialogThirdButtonListener wrappers
 * when a click happens. buildDialog only attaches a wrapper for a listener that is non-null, so
 * every listener must be set before buildDialog is called.
 */
package com.branovex.app.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branovex.R;

public class ActionDialogBuilder {
	private Context context;
	DialogInterface.OnClickListener firstListener;
	DialogInterface.OnClickListener secondListener;
	DialogInterface.OnClickListener thirdListener;
	private String secondButtonText;


	public ActionDialogBuilder(Context context) {
		super();
		this.context = context;
	}

	public ActionDialog buildDialog(int layoutId, int layoutPosotion,
			View customEmptyView) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ActionDialog dialog = new ActionDialog(context, R.style.Dialog);
		View customView = customEmptyView;
		// 10000 means the caller supplies the view instead of a layout id
		if (layoutId != 10000) {
			customView = inflater.inflate(layoutId, null);
		}
		if (layoutPosotion == 0) {
			dialog.addContentView(customView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		// Each wrapped view must exist in customView under R.id.first, R.id.second or R.id.third;
		// otherwise findViewById returns null and this call throws.
		if (firstListener != null) {
			customView.findViewById(R.id.first).setOnClickListener(
					new DialogFirstButtonListener(this, dialog));
		}
		if (secondListener != null) {
			customView.findViewById(R.id.second).setOnClickListener(
					new DialogSecondButtonListener(this, dialog));
		}
		if (thirdListener != null) {
			customView.findViewById(R.id.third).setOnClickListener(
					new DialogThirdButtonListener(this, dialog));
		}
		dialog.setContentView(customView);
		return dialog;

	}

	/**
	 * Returns the builder so calls can be chained before buildDialog.
	 */
	public ActionDialogBuilder setSecondButton(String text,
			DialogInterface.OnClickListener listener) {
		secondButtonText = text;
		secondListener = listener;
		return this;
	}

}
