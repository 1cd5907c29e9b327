package com.branovex.app.adapter;

import com.branovex.common.TaskCallback;

import java.util.ArrayList;

class SatisfactionResponseCallback implements TaskCallback {

	final SatisfactionSubmitListener parent;

	SatisfactionResponseCallback(SatisfactionSubmitListener outer) {
		parent = outer;
	}

	@Override
	public void onTaskResult(final ArrayList resultData, final int errorCode,
			final Object... errorMessage) {
		if (errorCode == 0) {
			parent.parent.adapter.activity.onCommentResult("");
		} else {
			parent.parent.adapter.activity.onCommentResult("");
		}

	}

}
