/*
 * Receives the server response for a gift claim, closes the progress dialog and hands the first
 * result bean to GiftHelper.handleGiftResult.
 */
package com.branovex.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.branovex.R;
import com.branovex.beans.GiftResultBean;
import com.branovex.callback.ResultCallback;

import cn.egame.terminal.device.ToastUtils;

import java.util.ArrayList;

class GiftRequestCallback implements ResultCallback {
	private final ProgressDialog progressDialog;
	private final GiftCallback callback;
	private final Activity activity;
	private final int requestType;

	GiftRequestCallback(ProgressDialog progressDialog, GiftCallback callback, Activity activity, int requestType) {
		this.progressDialog = progressDialog;
		this.callback = callback;
		this.activity = activity;
		this.requestType = requestType;
	}

	@Override
	public void onResult(ArrayList list, int resultCode, Object... extra) {
		// Dismissed first, so the dialog closes on success and failure alike.
		progressDialog.dismiss();
		if (resultCode == 0 && list != null && !list.isEmpty()) {
			GiftHelper.handleGiftResult(activity, requestType, (GiftResultBean) list.get(0), callback);
		} else {
			// A non-zero code or a null or empty list reports -10 and shows a network-error toast.
			// Only the first bean in the list is ever used.
			callback.onError(-10);
			ToastUtils.showToast(activity, R.string.egame_net_error);
		}
	}
}
