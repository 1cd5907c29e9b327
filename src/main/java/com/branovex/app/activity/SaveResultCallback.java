/*
 * Save result callback that shows a success or failure toast. On success it leaves edit mode and
 * marks the activity as saved. When built with refresh, it finishes the activity with its result
 * whatever the status.
 */
package com.branovex.app.activity;

import cn.egame.terminal.device.ToastUtils;
import com.branovex.R;
import com.branovex.callback.ResultCallback;

import java.util.ArrayList;

class SaveResultCallback implements ResultCallback {
	final EgameMyInfoActivity activity;
	private final boolean refresh;

	SaveResultCallback(EgameMyInfoActivity activity, boolean pRefresh) {
		this.activity = activity;
		this.refresh = pRefresh;
	}

	@Override
	public void onResult(ArrayList list, int statusCode, Object[] args) {
		ToastUtils
				.showToast(
						activity,
						(statusCode == 0) ? R.string.egame_myinfo_save_success
								: R.string.egame_myinfo_save_failed);
		if (statusCode == 0) {
			activity.toggleEdit();
			activity.saved = true;
		}
		if (this.refresh)
			activity.finishWithResult();
	}
}
