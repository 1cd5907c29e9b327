/*
 * Refreshes the adapter's list on every message, whatever its content.
 */
package com.branovex.app.adapter;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

	final GameManageAdapter adapter;

	UpdateHandler(GameManageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		adapter.notifyDataSetChanged();
	}

}
