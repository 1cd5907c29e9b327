package com.branovex.app.activity;

import android.view.View;

/**
 * "Cancel" of the mobile-data question on the gift detail: closes the question. The "no more
 * alert" tip stores its own choice when tapped.
 */
class GiftDetailWifiToggleReloadListener implements View.OnClickListener {

	final EgameGiftDetailActivity activity;

	GiftDetailWifiToggleReloadListener(EgameGiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.wifiDialog != null && activity.wifiDialog.isShowing()) {
			activity.wifiDialog.dismiss();
		}
	}
}
