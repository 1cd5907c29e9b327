/*
 * Posted when a status post completes. It dismisses the owner's progress dialog through DialogUtil
 * and shows the egame_post_status_success string as a toast.
 */
package com.branovex.app.widgets;

import com.branovex.R;
import com.branovex.utils.common.DialogUtil;
import cn.egame.terminal.device.ToastUtils;

class PostSuccessTask implements Runnable {
	final StatusPostListener owner;

	PostSuccessTask(StatusPostListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		DialogUtil.dismissDialog(this.owner.progressDialog);
		ToastUtils.showToast(this.owner.context, R.string.egame_post_status_success);
	}
}
