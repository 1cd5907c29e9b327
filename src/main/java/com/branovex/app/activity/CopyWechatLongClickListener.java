/*
 * On a long press, copies the egame_content_for_wechat string to the clipboard and shows a success
 * toast, using the application context for both.
 */
package com.branovex.app.activity;

import android.view.View;

import com.branovex.utils.common.CommonUtil;
import cn.egame.terminal.device.ToastUtils;

class CopyWechatLongClickListener implements View.OnLongClickListener {

	final EgameHomeNewActivity activity;

	CopyWechatLongClickListener(EgameHomeNewActivity egameHomeNewActivity) {
		activity = egameHomeNewActivity;
	}

	public boolean onLongClick(View view) {
		CommonUtil.copyToClipboard(activity.getResources().getString(com.branovex.R.string.egame_content_for_wechat), activity.getApplicationContext());
		ToastUtils.showToast(activity.getApplicationContext(), com.branovex.R.string.egame_copy_wechat_success);
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
