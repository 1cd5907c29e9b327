/*
 * On boot, asks FlowCenterMgr to start the background service, then starts a service with an
 * intent that carries only the boot action. On shutdown it starts one with the shutdown action.
 * Other actions and any exception are ignored.
 */
package com.mivatec.fc.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivatec.common.LogUtil;
import com.mivatec.fc.FlowCenterMgr;

public class SysIntentRecevier extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Intent intentnew = new Intent();
			String action = intent == null ? "" : ("" + intent.getAction());
			LogUtil.e("ZZZ", "action--SysIntentRecevier-=" + action);
			if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
				FlowCenterMgr.instance().startBindBackService();
				intentnew.setAction(Intent.ACTION_BOOT_COMPLETED);
				context.startService(intentnew);
			} else if (Intent.ACTION_SHUTDOWN.equals(action)) {
				intentnew.setAction(Intent.ACTION_SHUTDOWN);
				context.startService(intentnew);
			}
		} catch (Exception e) {

		}
	}
}
