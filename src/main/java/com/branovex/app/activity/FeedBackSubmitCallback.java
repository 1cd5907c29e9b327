/*
 * Callback for sending a question; only result code 0 counts as success, and any other code shows
 * a failure toast and keeps the typed text.
 */
package com.branovex.app.activity;

import com.branovex.R;
import com.branovex.callback.ResultCallback;

import java.util.ArrayList;

import cn.egame.terminal.device.ToastUtils;

/**
 * Answer of a sent question: on success the form is cleared and the reply list is shown.
 */
class FeedBackSubmitCallback implements ResultCallback {

	final EgameFeedBackActivity activity;

	FeedBackSubmitCallback(EgameFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ArrayList list, int code, Object... extras) {
		if (code == 0) {
			ToastUtils.showToast(activity, R.string.egame_feedback_send_success);
			activity.contentEdit.setText("");
			// The form text is cleared before switching to the reply screen, so going back to the
			// form starts empty.
			activity.viewGroup.scrollToScreen(1, false);
		} else {
			ToastUtils.showToast(activity, R.string.egame_feedback_send_failed);
		}
	}
}
