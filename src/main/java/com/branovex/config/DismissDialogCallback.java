/*
 * Closes the bridge's current progress dialog when the game-detail lookup started by downloadGame
 * finishes, on success or error alike; the codes are ignored.
 */
package com.branovex.config;

import com.branovex.utils.common.DialogUtil;

import cn.egame.terminal.password.ResetCallback;

class DismissDialogCallback implements ResetCallback {
	final JsCallAndroid host;

	DismissDialogCallback(JsCallAndroid host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int code) {
		DialogUtil.dismissDialog(host.progressDialog);
	}

	@Override
	public void onError(int code, String msg) {
		DialogUtil.dismissDialog(host.progressDialog);
	}
}
