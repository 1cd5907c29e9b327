/*
 * Runs on the looper given at construction and acts only on messages whose what is 4, starting
 * Renren authorization with the activity's shared listener; it ignores every other message.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * What 4: signs in to Renren, after which the game is shared there.
 */
class ShareGameHandler extends Handler {

	final EgameShareGameActivity activity;

	ShareGameHandler(EgameShareGameActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4) {
			activity.renren.authorize(activity, activity.renrenAuthListener);
		}
	}
}
