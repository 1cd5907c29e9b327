/*
 * Handles the server reply to a vote. It closes the progress dialog, copies the counts into
 * GameCommentFragment, refreshes that fragment's labels and bars, and reports the outcome with a
 * toast.
 */
package com.branovex.app.fragments;

import android.app.ProgressDialog;
import android.os.Message;

import com.branovex.app.task.VoteInfoTask;
import com.branovex.beans.model.BaseBean;
import com.branovex.beans.model.PageBean;
import com.branovex.utils.HandlerRegistry;

import cn.egame.terminal.device.ToastUtils;

class ScoreSubmitCallback extends VoteInfoTask {
	private final ProgressDialog progressDialog;
	final GameCommentFragment fragment;

	ScoreSubmitCallback(GameCommentFragment fragment, ProgressDialog progressDialog) {
		this.fragment = fragment;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onErrorCode(int code) {
		progressDialog.dismiss();
		ToastUtils.showToast(fragment.getActivity(), "操作失败,请稍后重试");
	}

	@Override
	public void onSuccess(BaseBean resultObject) {
		resetVote((PageBean) resultObject);
	}

	public void resetVote(PageBean beans) {
		progressDialog.dismiss();
		// Here the PageBean fields carry vote data: total is the good count, pageSize is the bad
		// count and pageIndex is the comment status.
		fragment.goodCount = beans.total;
		fragment.badCount = beans.pageSize;
		fragment.commentStatus = beans.pageIndex;
		fragment.upText.setText(String.valueOf(fragment.goodCount));
		fragment.downText.setText(String.valueOf(fragment.badCount));

		if (fragment.goodCount == -1 && fragment.badCount == -1) {
			ToastUtils.showToast(fragment.getActivity(), "操作失败，请稍后重试");
		} else {
			fragment.updateVoteBars();
			// Skipped when there are no good votes, which also avoids dividing by zero. Example: 3
			// good and 1 bad give 300 / 4 = 75, which is forwarded as "75%".
			if ((fragment.goodCount + fragment.badCount) != 0 && fragment.goodCount != 0) {
				String percentage = String.valueOf((fragment.goodCount * 100) / (fragment.goodCount + fragment.badCount));
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = percentage + "%";
				HandlerRegistry.forward(500, msg);
			}
			ToastUtils.showToast(fragment.getActivity(), "评价成功");
		}
	}

}
