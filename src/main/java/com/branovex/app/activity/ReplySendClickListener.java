/*
 * Send button handler that builds a message with arg1 set to 2004 and passes it with 2005 to
 * HandlerRegistry.forward, whatever view was clicked.
 */
package com.branovex.app.activity;

import android.os.Message;
import android.view.View;

import com.branovex.utils.HandlerRegistry;

class ReplySendClickListener implements View.OnClickListener {

	final EgameReplyListActivity activity;

	ReplySendClickListener(EgameReplyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.arg1 = 2004;
		HandlerRegistry.forward(2005, msg);
	}

}
