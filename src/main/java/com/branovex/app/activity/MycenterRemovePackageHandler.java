/*
 * Registry handler of the user centre; only what values 3 and 1050 are acted on.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;

import com.branovex.beans.GameInfo;

import java.util.Iterator;

/**
 * Key 400: an installed game (what 3) reloads my games; a removed one (what 1050, obj its package)
 * leaves the list.
 */
class MycenterRemovePackageHandler extends Handler {

	final EgameTabMycenterActivity activity;

	MycenterRemovePackageHandler(EgameTabMycenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3) {
			// Reloads with the login state the activity currently holds.
			activity.loadUserInfo(activity.loginState);
		} else if (msg.what == 1050) {
			// The iterator's own remove takes the entry out during iteration; the loop stops at
			// the first entry with that package, so a duplicate would stay.
			for (Iterator it = activity.gameAdapter.getItems().iterator(); it.hasNext();) {
				if (((GameInfo) it.next()).packageName.equals(msg.obj)) {
					it.remove();
					activity.gameAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}
}
