/*
 * Ignores the message contents and rereads the total from preferences, so it always shows the last
 * stored count.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;

import com.branovex.utils.common.PreferenceUtil;

/**
 * Key 201: the coin count changed; the header shows the stored total.
 */
class CoinNumHandler extends Handler {

	final EgameTabMycenterActivity activity;

	CoinNumHandler(EgameTabMycenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.coinText.setText("我的金币：" + PreferenceUtil.getTotalCoinNum(activity) + "枚");
	}
}
