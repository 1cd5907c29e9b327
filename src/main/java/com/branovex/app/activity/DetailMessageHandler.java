/*
 * A message whose obj is a GameInfo2 takes the first branch whatever its what, so the vote branch
 * runs only when obj is something else.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.branovex.beans.GameInfo2;

/**
 * Key 500: the info page hands over the loaded game (obj GameInfo2), which fills the header, the
 * download button, the favourite icon and, for a game of a package, its order state; a submitted
 * vote (what 1) sends the new good rate as text.
 */
class DetailMessageHandler extends Handler {

	final GameDetailFragmentActivity activity;

	DetailMessageHandler(GameDetailFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof GameInfo2) {
			// Stored before the calls below, so they run with the new game in place. A gift
			// package id of 0 means there is none, and loadGiftInfo is skipped.
			activity.gameInfo = (GameInfo2) msg.obj;
			activity.loadData();
			activity.onStatusChanged();
			activity.toggleCollect(true);
			if (activity.gameInfo.getGiftPackageId() != 0) {
				activity.loadGiftInfo();
			}
		} else if (msg.what == 1) {
			activity.goodRateText.setVisibility(View.VISIBLE);
			activity.goodRateText.setText((String) msg.obj);
		}
	}
}
