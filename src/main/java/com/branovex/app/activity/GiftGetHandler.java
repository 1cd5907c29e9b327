/*
 * Registry handler on the gift list; every message's obj must be a GiftRequestHolder, because it
 * is cast before use.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Key 207: a gift got or searched in the gift detail updates the same gift in the list.
 */
class GiftGetHandler extends Handler {

	final EgameGiftGetActivity activity;

	GiftGetHandler(EgameGiftGetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.applyGiftResult((GiftRequestHolder) msg.obj);
	}
}
