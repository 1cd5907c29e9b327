/*
 * Handles clicks on the popup ad. When the activity holds a non-empty push URL, it dismisses the
 * dialog, opens that URL and records the ad click. With an empty or null URL, a click does
 * nothing.
 */
package com.branovex.app.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.RecordLogUtil;

class AdClickListener implements View.OnClickListener {
	private final Dialog dialog;
	final EgameHomeNewActivity activity;

	AdClickListener(EgameHomeNewActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(activity.pushUrl)) {
			if (dialog != null) {
				// If dismiss throws, the exception is only printed, so the URL still opens.
				try {
					dialog.dismiss();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			CommonUtil.loadUrl(activity.getApplicationContext(), activity.pushUrl);
			RecordLogUtil.recordShowPopAdClick(activity);
		}
	}
}
