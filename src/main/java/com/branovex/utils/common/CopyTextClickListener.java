/*
 * View click handler that copies a fixed text to the clipboard through CommonUtil, shows a
 * copy-success toast, then dismisses the dialog holding the button.
 */
package com.branovex.utils.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import cn.egame.terminal.device.ToastUtils;

import com.branovex.R;

class CopyTextClickListener implements View.OnClickListener {
	private final String text;
	private final Activity activity;
	private final Dialog dialog;
	
	CopyTextClickListener(String text, Activity activity, Dialog dialog) {
		this.text = text;
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		CommonUtil.copyToClipboard(text, activity);
		ToastUtils.showToast(activity, R.string.egame_copy_success);
		dialog.dismiss();
	}
}
