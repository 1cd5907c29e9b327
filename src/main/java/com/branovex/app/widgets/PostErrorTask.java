/*
 * Runs on StatusPostListener's handler after a Renren error. It dismisses the owner's progress
 * dialog through DialogUtil, then shows the egame_post_status_cancel toast for error code -6 and
 * the egame_post_status_failure toast for any other code.
 */
package com.branovex.app.widgets;

import com.branovex.R;
import com.branovex.utils.common.DialogUtil;
import cn.egame.terminal.device.ToastUtils;

class PostErrorTask implements Runnable {
	final StatusPostListener owner;
	private final int errorCode;

	PostErrorTask(StatusPostListener owner, int errorCode) {
		this.owner = owner;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		DialogUtil.dismissDialog(this.owner.progressDialog);
		if (this.errorCode == -6) {
			ToastUtils.showToast(this.owner.context, R.string.egame_post_status_cancel);
		} else {
			ToastUtils.showToast(this.owner.context, R.string.egame_post_status_failure);
		}
	}
}
