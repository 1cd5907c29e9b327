/*
 * Handles Renren authorization results for a RenrenLoginHelper. Success opens the share dialog
 * with the helper's context and a fixed string, and an auth error posts a failure toast through
 * the helper's handler. Both cancel callbacks do nothing.
 */
package com.branovex.app.widgets;

import android.os.Bundle;

import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.view.RenrenAuthListener;

class RenrenAuthCallback implements RenrenAuthListener {
	final RenrenLoginHelper owner;

	RenrenAuthCallback(RenrenLoginHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(Bundle values) {
		//authorizationSuccess
        RenrenShareHelper.showShareDialog(owner.context, "1234");
	}

	@Override
	public void onRenrenAuthError(RenrenAuthError renrenAuthError) {
		owner.handler.post(new AuthFailToastRunnable(this));
	}

	@Override
	public void onCancelLogin() {

	}

	@Override
	public void onCancelAuth(Bundle values) {

	}
}
