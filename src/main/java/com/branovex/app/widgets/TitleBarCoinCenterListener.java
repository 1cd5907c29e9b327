/*
 * Coin-center button handler. A session token that is null or empty counts as logged out and
 * brings up the login dialog plus the egame_coin_unlogin toast; otherwise it starts
 * EgameGoldCoinCenterActivity.
 */
package com.branovex.app.widgets;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.branovex.R;
import com.branovex.app.activity.EgameGoldCoinCenterActivity;
import com.branovex.utils.common.DialogUtil;

import cn.egame.terminal.device.ToastUtils;
import cn.egame.terminal.storage.SessionManager;

class TitleBarCoinCenterListener implements OnClickListener {
	final EgameTitleBar titleBar;
	private final Activity activity;

	TitleBarCoinCenterListener(EgameTitleBar titleBar, Activity activity) {
		this.titleBar = titleBar;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String token = SessionManager.getToken(activity);
		// TextUtils.isEmpty is true for both a null and a zero-length token.
		if (TextUtils.isEmpty(token)) {
			DialogUtil.userLoginDialog(activity);
			ToastUtils.showToast(activity, R.string.egame_coin_unlogin);
		} else {
			Intent intent = new Intent(activity, EgameGoldCoinCenterActivity.class);
			activity.startActivity(intent);
		}
	}
}
