/*
 * Applies an order-state reply to the package detail screen. Codes -1 and 1 make the package
 * orderable, 0 makes it cancellable, and any other code is a failure. Each branch sets the button
 * text and the rank visibility; codes -1, 0 and 1 also set the unsubscribed and initFinished
 * flags. When silent is false, the reply ends an order or a cancel the user started. It then
 * either dismisses the progress dialog and resets the order time, or queries the state again.
 */
package com.branovex.app.activity;

import cn.egame.terminal.device.ToastUtils;

import com.branovex.R;
import com.branovex.callback.ResultCallback;

import java.util.ArrayList;

class OrderResultCallback implements ResultCallback {

	final EgamePackageDetailActivity activity;
	/**
	 * This is unboxed in every branch, so it must not be null.
	 */
	private final Boolean silent;

	OrderResultCallback(EgamePackageDetailActivity activity,Boolean silent){
		this.activity = activity;
		this.silent = silent;
	}
	
	@Override
	public void onResult(ArrayList result, int resultCode, Object... values) {
		if (resultCode == -1 || resultCode == 1) {
			// unsubscribed is read here before it is overwritten below, so it still reflects the
			// action that was in progress.
			if (!silent && activity.unsubscribed) {
				ToastUtils.showToast(activity,
						activity.getResources().getString(
								R.string.egame_package_cancel_success));
				activity.progressDialog.dismiss();
				activity.resetOrderTime();
			} else if (!silent && !activity.unsubscribed) {
				activity.refreshOrderState();
			}

			activity.orderView.setText(activity.getResources().getString(
					R.string.egame_package_order, activity.price));
			activity.unsubscribed = false;
			activity.initFinished = true;
			if (resultCode == 1) {
				activity.adapter.setRankVisible(true);
			} else {
				activity.adapter.setRankVisible(false);
			}
		} else if (resultCode == 0) {
			if (!silent && !activity.unsubscribed) {
				ToastUtils.showToast(activity,
						activity.getResources().getString(
								R.string.egame_package_order_success));
				activity.progressDialog.dismiss();
				activity.resetOrderTime();
			} else if (!silent && activity.unsubscribed) {
				activity.refreshOrderState();
			}
			activity.orderView.setText(activity.getResources().getString(
					R.string.egame_package_cancel));
			activity.unsubscribed = true;
			activity.initFinished = true;
			activity.adapter.setRankVisible(true);
		} else {
			if (silent) {
				activity.orderView.setText(activity.getResources().getString(
						R.string.egame_package_status_no));
				ToastUtils.showToast(activity,
						activity.getResources().getString(
								R.string.egame_package_init_failed));
			} else {
				activity.refreshOrderState();
			}
			activity.adapter.setRankVisible(false);
		}
	}
}
