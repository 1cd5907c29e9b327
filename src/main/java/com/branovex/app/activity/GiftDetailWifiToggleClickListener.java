package com.branovex.app.activity;

import android.view.View;

/**
 * "Keep downloading" of the mobile-data question on the gift detail: closes the question and
 * downloads. The "no more alert" tip stores its own choice when tapped.
 */
class GiftDetailWifiToggleClickListener implements View.OnClickListener {

	final EgameGiftDetailActivity activity;

	GiftDetailWifiToggleClickListener(EgameGiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.wifiDialog != null && activity.wifiDialog.isShowing()) {
			activity.wifiDialog.dismiss();
		}
		activity.startGameDownload();
	}
}
