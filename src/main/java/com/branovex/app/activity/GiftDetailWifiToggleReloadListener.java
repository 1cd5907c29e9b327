/*
 * Negative button of the same dialog; it matches the keep-downloading listener but starts no
 * download.
 */
package com.branovex.app.activity;

import android.view.View;

import com.branovex.utils.common.PreferenceUtil;

/**
 * "Cancel" of the mobile-data question on the gift detail: stores the "no more alert" choice and
 * closes the question.
 */
class GiftDetailWifiToggleReloadListener implements View.OnClickListener {

	final EgameGiftDetailActivity activity;

	GiftDetailWifiToggleReloadListener(EgameGiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Same toggle as the positive button: whatever is stored under "show_wifi" is inverted.
		PreferenceUtil.setShowDialog(activity, !PreferenceUtil.isShowDialog(activity, "show_wifi"), "show_wifi");
		// A dialog that was never built or is already gone is skipped.
		if (activity.wifiDialog != null && activity.wifiDialog.isShowing()) {
			activity.wifiDialog.dismiss();
		}
	}
}
