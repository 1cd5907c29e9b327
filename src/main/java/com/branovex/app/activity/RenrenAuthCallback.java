/*
 * Sign-in listener used when sharing a game to Renren. Completion shares through the Renren
 * client, text box and game info held by the activity, and an auth error shows a toast. Both
 * cancel paths do nothing.
 */
package com.branovex.app.activity;

import android.os.Bundle;

import com.branovex.R;
import com.branovex.app.widgets.RenrenShareHelper;
import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.view.RenrenAuthListener;

import cn.egame.terminal.device.ToastUtils;

/**
 * Renren sign-in for sharing a game (it answers on the sign-in thread): once signed in the game is
 * shared, a failure is told.
 */
class RenrenAuthCallback implements RenrenAuthListener {

	final EgameShareGameActivity activity;

	RenrenAuthCallback(EgameShareGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Bundle values) {
		// The text is read when sign-in completes, so edits made while signing in are included.
		RenrenShareHelper.shareGame(activity, activity.renren, activity.contentInput.getText().toString(), activity.gameInfo);
	}

	@Override
	public void onRenrenAuthError(RenrenAuthError renrenAuthError) {
		ToastUtils.showToast(activity, R.string.egame_renren_auth_fail);
	}

	@Override
	public void onCancelLogin() {
	}

	@Override
	public void onCancelAuth(Bundle values) {
	}
}
