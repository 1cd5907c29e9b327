/*
 * Result callback that marks the detail activity's package check as done. It sets packageOrdered
 * to true only for result types 0 and 1; -1 and every other type set it to false.
 */
package com.branovex.app.activity;

import com.branovex.callback.ResultCallback;

import java.util.ArrayList;

class GameDetailStateCallback implements ResultCallback {

	final GameDetailFragmentActivity activity;

	GameDetailStateCallback(GameDetailFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ArrayList list, int type, Object... args) {
		activity.packageInitDone = true;
		switch (type) {
		case -1:
			activity.packageOrdered = false;
			break;
		case 0:
		case 1:
			activity.packageOrdered = true;
			break;
		default:
			activity.packageOrdered = false;
			break;
		}
	}
}
