/*
 * Receives the outcome of an SMS send started by sendSms. It closes that call's progress dialog,
 * then toasts the success or failure text the page supplied. When that text is null or empty it
 * falls back to built-in messages. Each instance holds the dialog it was given, so separate sends
 * close their own dialogs.
 */
package com.branovex.config;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.sms.SmsResultCallback;

import cn.egame.terminal.device.ToastUtils;

class SmsSendCallback implements SmsResultCallback {

	private final ProgressDialog dialog;
	private final String successMsg;
	private final String failMsg;

	final JsCallAndroid host;

	SmsSendCallback(JsCallAndroid host, ProgressDialog dialog,
			String successMsg, String failMsg) {
		this.host = host;
		this.dialog = dialog;
		this.successMsg = successMsg;
		this.failMsg = failMsg;
	}

	@Override
	public void onSuccess() {
		DialogUtil.dismissDialog(dialog);
		if (!TextUtils.isEmpty(successMsg)) {
			ToastUtils.showToast(host.activity, successMsg);
		} else {
			ToastUtils.showToast(host.activity, "发送成功");
		}
	}

	@Override
	public void onFailure() {
		DialogUtil.dismissDialog(dialog);
		if (!TextUtils.isEmpty(failMsg)) {
			ToastUtils.showToast(host.activity, failMsg);
		} else {
			ToastUtils.showToast(host.activity, "发送失败，请稍后重试");
		}
	}

}
