/*
 * Handler that writes counts into the manage screen's tab titles. Message codes 1 to 4 pick the
 * download, installed, updatable or favourite tab, and the text of msg.obj is inserted into that
 * tab's string.
 */
package com.branovex.app.activity;

import android.os.Handler;
import android.os.Message;

import com.branovex.R;

class ManageCountHandler extends Handler {
	final EgameManageActivity activity;

	ManageCountHandler(EgameManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		// msg.obj must be non-null for every message, because its text is read before the code is
		// checked.
		String countText = msg.obj.toString();
		switch (what) {
		case 1:
			activity.firstTab.setText(activity.getResources().getString(
					R.string.egame_manage_download_mission, new Object[] { countText }));
			return;
		case 2:
			activity.secondTab.setText(activity.getResources().getString(
					R.string.egame_manage_installed, new Object[] { countText }));
			return;
		case 3:
			activity.thirdTab.setText(activity.getResources().getString(
					R.string.egame_manage_updatable, new Object[] { countText }));
			return;
		case 4:
			activity.fourthTab.setText(activity.getResources().getString(
					R.string.egame_manage_faved, new Object[] { countText }));
			return;
		}
	}
}
