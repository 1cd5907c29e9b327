package com.branovex.app.activity;

import android.view.View;

import com.branovex.utils.common.PreferenceUtil;

class WifiDialogConfirmListener implements View.OnClickListener {
	final GameDetailFragmentActivity activity;

	WifiDialogConfirmListener(GameDetailFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (PreferenceUtil.isShowDialog(activity.activity, "show_wifi")) {
			PreferenceUtil.setShowDialog(activity.activity, false,
					"show_wifi");
		} else {
			PreferenceUtil
					.setShowDialog(activity.activity, true, "show_wifi");
		}
		if (null != activity.dialog && activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
		activity.startDownload();
	}

}
