/*
 * Confirm button handler for ordering or cancelling a package: it stores the order time, sends the
 * order SMS and shows a progress dialog.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;

import com.branovex.R;
import com.branovex.utils.common.PreferenceUtil;

class OrderConfirmListener implements DialogInterface.OnClickListener {

	final EgamePackageDetailActivity activity;

	OrderConfirmListener(EgamePackageDetailActivity activity){
		this.activity = activity;
	}
	@Override
	@SuppressWarnings("deprecation")
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		PreferenceUtil.setOrderTime(activity, System.currentTimeMillis());
		activity.sendOrderSms();
		// The unsubscribed flag picks the message: true shows the cancelling text, false shows the
		// ordering text.
		activity.progressDialog.setMessage(activity.unsubscribed ? 
				activity.getResources().getString(R.string.egame_package_dialog_canceling) 
				: activity.getResources().getString(R.string.egame_package_dialog_ordering));
		activity.progressDialog.show();
	}
}
