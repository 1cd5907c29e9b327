/*
 * Handler that reloads the reply list on every message, whatever its what or arguments.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;

class ReplyRefreshHandler extends Handler {

	final EgameReplyListActivity activity;
	
	ReplyRefreshHandler(EgameReplyListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.reload();
	}
}
