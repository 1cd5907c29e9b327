/*
 * Watches outgoing calls for two fixed dial strings. One opens EgameDebugActivity and the other
 * resets the debug preferences and shows a toast. In both cases setResultData(null) clears the
 * outgoing number, which stops the call from being placed.
 */
package com.branovex.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.egame.terminal.device.ToastUtils;

import com.branovex.R;
import com.branovex.app.activity.EgameDebugActivity;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;

public class EgameDebugReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if(intent == null){
				return;
			}
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
				L.d("电话拨出");
				String number = intent
						.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

				// Any other number passes through untouched, so the call proceeds normally.
				if (number != null) {
					if ("*#34263189#*".equals(number)) {
						Intent debugActivity = new Intent(context,
								EgameDebugActivity.class);
                        // NEW_TASK is required because startActivity is called from a receiver's
                        // context rather than from an activity.
                        debugActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(debugActivity);
						setResultData(null);
					} else if ("*#34263737#*".equals(number)) {
                        PreferenceUtil.resetDebugParams(context);
                        ToastUtils.showToast(context, R.string.egmae_debug_done);
                        setResultData(null); 
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
