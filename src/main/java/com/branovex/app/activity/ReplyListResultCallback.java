/*
 * Passes the reply list on to the activity as it is; resultCode is ignored and a null list is
 * passed through.
 */
package com.branovex.app.activity;

import com.branovex.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class ReplyListResultCallback implements ResultCallback {

	final EgameReplyListActivity activity;

	ReplyListResultCallback(EgameReplyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ArrayList objects, int resultCode, Object... values) {
		activity.onRepliesLoaded((List) objects);
	}
}
