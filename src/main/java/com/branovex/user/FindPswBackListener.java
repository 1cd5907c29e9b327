/*
 * Handles the title-bar back button the same way as the hardware back key: step 1 returns to phone
 * entry, and any other step asks before quitting.
 */
package com.branovex.user;

import android.view.View;

/**
 * 忘记密码返回按钮监听
 * 
 */

class FindPswBackListener implements View.OnClickListener {
	private final EgameFindPswActivity activity;

	FindPswBackListener(EgameFindPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.step == 1) {
			activity.showStep(0);
			activity.step = 0;
			activity.editContent.setText(activity.phoneNumber);
		} else {
			activity.confirmQuit();
		}
	}
}
