/*
 * Shows the next recommendation and records the switch click, but only when recommendations are
 * loaded; otherwise the click does nothing.
 */
package com.branovex.app.activity;

import android.view.View;

import com.branovex.utils.common.RecordLogUtil;

class HomeSwitchClickListener implements View.OnClickListener {

	final EgameHomeActivity activity;

	HomeSwitchClickListener(EgameHomeActivity egameHomeActivity) {
		activity = egameHomeActivity;
	}

	public void onClick(View view) {
		if (activity.recommendGames.size() > 0) {
			activity.showNextRecommend();
			RecordLogUtil.recordSwitchClick(activity);
		}
	}
}
