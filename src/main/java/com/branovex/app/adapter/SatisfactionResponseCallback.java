/*
 * Receives the result of the satisfaction submission and, for any errorCode, calls the feedback
 * activity's onCommentResult with an empty string, reaching it through the submit and dialog
 * listeners' adapter.
 */
package com.branovex.app.adapter;

import com.branovex.callback.ResultCallback;

import java.util.ArrayList;

class SatisfactionResponseCallback implements ResultCallback {

	final SatisfactionSubmitListener parent;

	SatisfactionResponseCallback(SatisfactionSubmitListener outer) {
		parent = outer;
	}

	@Override
	public void onResult(final ArrayList resultData, final int errorCode,
			final Object... errorMessage) {
		if (errorCode == 0) {
			parent.parent.adapter.activity.onCommentResult("");
		} else {
			parent.parent.adapter.activity.onCommentResult("");
		}

	}

}
