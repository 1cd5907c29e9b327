/*
 * Receives the outcome of the comment submission task and closes the progress dialog in every
 * branch. A network error code shows a generic network-error toast. On success, the server's text
 * field carries any rejection message: empty or the literal "null" means the comment was accepted,
 * which forwards code 20 with the game id through HandlerRegistry, toasts success and closes the
 * screen. Any other text is shown to the user as is.
 */
package com.branovex.app.activity;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.branovex.R;
import com.branovex.app.task.SensitiveWordTask;
import com.branovex.beans.model.BaseBean;
import com.branovex.beans.model.TextBean;
import com.branovex.utils.HandlerRegistry;
import cn.egame.terminal.device.ToastUtils;

class CommentPublishCallback extends SensitiveWordTask {
    final GamePublishCommentActivity activity;

    private final ProgressDialog progressDialog;

    CommentPublishCallback(GamePublishCommentActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorCode(int resultCode) {
        progressDialog.dismiss();
        ToastUtils.showToast(activity.getApplicationContext(), R.string.egame_net_error);
    }

    public void handleResponse(TextBean response) {
        progressDialog.dismiss();
        String error = response.text;
        if (TextUtils.isEmpty(error) || "null".equals(error)) {
            HandlerRegistry.forward(20, activity.gameId);
            ToastUtils.showToast(activity.getApplicationContext(), R.string.egame_comment_success);
            // 创建评论成功后关闭评论页面
            activity.finish();
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), error);
        }
    }

    @Override
    public void onSuccess(BaseBean response) {
        // The cast is unchecked, so the task must always deliver a TextBean here.
        handleResponse((TextBean) response);
    }
}
