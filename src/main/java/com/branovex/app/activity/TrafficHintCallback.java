/*
 * Result callback that keeps the first extra as the activity's traffic page address when the code
 * is 0. A non-zero code, null extras or no extras leave the previous address untouched.
 */
package com.branovex.app.activity;

import com.branovex.callback.ResultCallback;

import java.util.ArrayList;

/**
 * The phone's traffic page address (type 70), opened from the user centre header.
 */
class TrafficHintCallback implements ResultCallback {

	final EgameTabMycenterActivity activity;

	TrafficHintCallback(EgameTabMycenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ArrayList list, int code, Object... extras) {
		if (code == 0 && extras != null && extras.length > 0) {
			activity.trafficUrl = (String) extras[0];
		}
	}
}
