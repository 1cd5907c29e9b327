/*
 * Posted by StatusPostListener.onFault. It dismisses the owner's progress dialog and shows a short
 * hard-coded send-failure toast.
 */
package com.branovex.app.widgets;

import android.widget.Toast;

import com.branovex.utils.common.DialogUtil;

class PostFailureTask implements Runnable {
	final StatusPostListener owner;

	PostFailureTask(StatusPostListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		DialogUtil.dismissDialog(this.owner.progressDialog);
		Toast.makeText(this.owner.context, "发送失败", Toast.LENGTH_SHORT).show();
	}
}
