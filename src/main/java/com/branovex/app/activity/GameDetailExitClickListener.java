/*
 * Close-button handler for the game detail screen. When CommonUtil.isInHotel() is false, it starts
 * the enter-notification service with the activity's request code before finishing the activity.
 */
package com.branovex.app.activity;

import android.content.Intent;
import android.view.View;

import com.branovex.app.service.EgameNotifyEnterService;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;

/**
 * 关闭按钮
 */
class GameDetailExitClickListener implements View.OnClickListener {
	final GameDetailFragmentActivity activity;

	GameDetailExitClickListener(GameDetailFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		L.d("path", "是否在大厅内：" + CommonUtil.isInHotel());
		if(!CommonUtil.isInHotel()){
			Intent intent = new Intent(activity,EgameNotifyEnterService.class);
			intent.putExtras(EgameNotifyEnterService.buildEnterBundle(0, "", 0
					, "", "",null, activity.reqCode));
			activity.startService(intent);
		}
		// The activity finishes in both cases; starting the service only happens in addition.
		activity.finish();
	}
}
