/*
 * Handles the outcome of the password login that follows registration. On success it closes the
 * progress and password dialogs, sends the shared broadcast, marks the activity result as OK and
 * moves on to the nickname step. On failure it logs the code and shows the login dialog.
 */
package com.branovex.user;

import android.app.Activity;

import cn.egame.terminal.account.login.LoginListener;
import cn.egame.terminal.sdk.account.error.AccountException;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.SourceUtils;

class LoginCallback implements LoginListener {
    
    final EgameRegisterActivity activity;

    LoginCallback(EgameRegisterActivity egameRegisterActivity) {
        this.activity = egameRegisterActivity;
    }

    @Override
    public void onComplete() {
        SourceUtils.initLogParams(this.activity);
        DialogUtil.dismissDialog(this.activity.progressDialog);
        // Dismisses the password dialog only when it exists and is still showing.
        if (!(this.activity.passwordDialog == null || !this.activity.passwordDialog.isShowing())) {
            this.activity.passwordDialog.dismiss();
        }
        HandlerRegistry.broadcast(108, 1203);
        // The result is set before the nickname dialog opens, so a caller already sees RESULT_OK
        // even if the user later leaves that step.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.showNicknameDialog();
    }

    @Override
    public void onError(AccountException apiException, int code) {
        // Logs the login result code together with the exception text.
        L.e("user", "登录返回结果:" + code + "---" + apiException.toString());
        DialogUtil.dismissDialog(this.activity.progressDialog);
        DialogUtil.userLoginDialog(this.activity);
    }
}
