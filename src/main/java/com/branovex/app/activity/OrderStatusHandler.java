/*
 * Main-thread handler for order polling: what 13 triggers a non-silent order state request, what
 * -1 shows a timeout toast, and other codes are ignored.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;

import cn.egame.terminal.device.ToastUtils;

import com.branovex.R;

class OrderStatusHandler extends Handler {
	final EgamePackageDetailActivity activity;
	
	OrderStatusHandler(EgamePackageDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 13:
			activity.requestOrderState(false);
			break;
		case -1:
			ToastUtils.showToast(activity,
					R.string.egame_package_getstate_timeout);
			break;
		}
	}
}
