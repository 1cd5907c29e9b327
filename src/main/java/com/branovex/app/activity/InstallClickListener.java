/*
 * Dialog button handler that installs the games held in the activity's pendingGames and then
 * closes that activity, whichever button was pressed.
 */
package com.branovex.app.activity;

import android.content.DialogInterface;

import com.branovex.utils.common.CommonUtil;

class InstallClickListener implements DialogInterface.OnClickListener {

	final AlertActivity activity;

	InstallClickListener(AlertActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		CommonUtil.installGames(this.activity.pendingGames, activity);
		this.activity.finish();
	}

}
