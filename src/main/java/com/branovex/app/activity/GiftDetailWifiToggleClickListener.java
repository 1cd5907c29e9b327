/*
 * Positive button of the mobile-data dialog on the gift detail.
 */
package com.branovex.app.activity;

import android.view.View;

import com.branovex.utils.common.PreferenceUtil;

/**
 * "Keep downloading" of the mobile-data question on the gift detail: stores the "no more alert"
 * choice, closes the question and downloads.
 */
class GiftDetailWifiToggleClickListener implements View.OnClickListener {

	final EgameGiftDetailActivity activity;

	GiftDetailWifiToggleClickListener(EgameGiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The flag stored under "show_wifi" is set to the opposite of the value read just now.
		PreferenceUtil.setShowDialog(activity, !PreferenceUtil.isShowDialog(activity, "show_wifi"), "show_wifi");
		// The dialog is dismissed only if it exists and is showing, while the download starts
		// either way.
		if (activity.wifiDialog != null && activity.wifiDialog.isShowing()) {
			activity.wifiDialog.dismiss();
		}
		activity.startGameDownload();
	}
}
