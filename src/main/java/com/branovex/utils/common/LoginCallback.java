/*
 * Receives the result of an account login started by LoginClickListener. On success it rebuilds
 * the shared log parameters for the new session, closes the progress and login dialogs, notifies
 * registered handlers and requests coin info. On failure it shows an error toast, but only while
 * the login dialog is still showing.
 */
package com.branovex.utils.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Message;

import com.branovex.user.EgameRegisterActivity;
import com.branovex.utils.CoinUtil;
import com.branovex.utils.HandlerRegistry;

import cn.egame.terminal.device.ToastUtils;
import cn.egame.terminal.account.login.LoginListener;
import cn.egame.terminal.sdk.account.error.AccountException;

class LoginCallback implements LoginListener {

    final LoginClickListener listener;
    private final Activity activity;
    private final ProgressDialog progressDialog;
    private final Dialog dialog;

    LoginCallback(LoginClickListener listener, Activity activity, ProgressDialog progressDialog,
            Dialog dialog) {
        this.listener = listener;
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.dialog = dialog;
    }

    @Override
    public void onComplete() {
        // This runs before the notifications, so logs sent afterwards use parameters rebuilt under
        // the logged-in session, including a user_id when the session qualifies.
        SourceUtils.initLogParams(activity);
        DialogUtil.dismissDialog(progressDialog);
        dialog.dismiss();
        // When the login was started from the register screen, that screen returns RESULT_OK and
        // closes.
        if (activity instanceof EgameRegisterActivity) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }

        // A message with what set to 1 is forwarded to handler id 109, and fixed values are
        // broadcast to ids 108, 201 and 206.
        Message msg = new Message();
        msg.what = 1;
        HandlerRegistry.forward(109, msg);
        HandlerRegistry.broadcast(108, 1203);
        HandlerRegistry.broadcast(201, 1);
        HandlerRegistry.broadcast(206, 0);
        CoinUtil.requestCoinInfo(activity);
    }

    @Override
    public void onError(AccountException error,
            int code) {
        // Errors that arrive after the login dialog has closed are ignored, so no toast appears
        // over a later screen.
        if (dialog.isShowing()) {
            DialogUtil.dismissDialog(progressDialog);
            // Codes -211 and -219 show the wrong account or password message; any other code shows
            // the generic try-again message.
            if (code == -211 || code == -219) {
                ToastUtils.showToast(activity, "账号或密码错误");
            } else {
                ToastUtils.showToast(activity, "登录失败，请稍后重试");
            }
        }
    }

}
