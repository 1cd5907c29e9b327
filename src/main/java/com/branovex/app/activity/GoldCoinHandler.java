/*
 * Reacts to messages for the gold coin screen. Code 2 refreshes the coin info and marks the screen
 * for refresh, while code 1 empties the list and reloads it.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;

class GoldCoinHandler extends Handler {

	final EgameGoldCoinCenterActivity activity;

	GoldCoinHandler(EgameGoldCoinCenterActivity egameGoldCoinCenterActivity) {
		activity = egameGoldCoinCenterActivity;
	}

	public void handleMessage(Message message) {
		if (message == null)
			return;
		if (message.what == 2) {
			activity.updateCoinInfo();
			activity.needRefresh = true;
		} else if (message.what == 1 && activity.adapter != null) {
			activity.adapter.getTasks().clear();
			activity.adapter.notifyDataSetChanged();
			activity.loading = false;
			// GoldCoinResultCallback removes the footer once every item is loaded, so the footer
			// is added back before reloading.
			if (activity.listView.getFooterViewsCount() == 0)
				activity.listView.addFooterView(activity.footerView);
			activity.requestCoinData();
		}
	}
}
