/*
 * Handles the result of the quick registration attempt. Either way it first sets the activity's
 * busy flag and posts message 3 to the activity's handler, which ends the SMS progress polling. A
 * success code of 0 moves on to the nickname step, and -202 finishes the activity after the shared
 * broadcast. Any other code, and any error, falls back to the phone registration dialog.
 */
package com.branovex.user;

import com.branovex.R;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.SourceUtils;
import cn.egame.terminal.device.ToastUtils;
import cn.egame.terminal.password.ResetCallback;
import cn.egame.terminal.storage.SessionManager;

class RegisterCallback implements ResetCallback {
    
    final EgameRegisterActivity activity;

    RegisterCallback(EgameRegisterActivity egameRegisterActivity) {
        this.activity = egameRegisterActivity;
    }

    @Override
    public void onSuccess(int code) {
        // Setting busy stops SmsPollThread's loop, and message 3 dismisses the progress dialog.
        this.activity.busy = true;
        this.activity.handler.sendEmptyMessage(3);
        L.d("user", "注册成功返回值:" + code);
        // UI steps are skipped when the activity is already finishing, so no dialogs open on a
        // closing screen.
        if (!this.activity.isFinishing()) {
            SourceUtils.initLogParams(this.activity);
            L.d("user", "注册后" + SessionManager.getAccount(this.activity).toString());
            if (code == 0) {
                ToastUtils.showToast(this.activity, "注册成功");
                DialogUtil.dismissDialog(this.activity.quickRegisterDialog);
                this.activity.showNicknameDialog();
            } else if (code == -202) {
                ToastUtils.showToast(this.activity, "帐号已存在,系统将帮您自动登录");
                DialogUtil.dismissDialog(this.activity.quickRegisterDialog);
                HandlerRegistry.broadcast(108, 1203);
                this.activity.finish();
            } else {
                // Any other success code still falls back to phone registration, the same as a
                // failure.
                DialogUtil.dismissDialog(this.activity.quickRegisterDialog);
                this.activity.showPhoneDialog();
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        L.d("user", "注册失败返回值:" + code + "=返回数据:" + message);
        // busy is set before the finishing check, so polling stops even when the activity is
        // closing.
        this.activity.busy = true;
        if (!this.activity.isFinishing()) {
            L.d("user", SessionManager.getAccount(this.activity).toString());
            // Unlike onSuccess, message 3 is posted only when the activity is not finishing.
            this.activity.handler.sendEmptyMessage(3);
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.egame_register_fast_failed));
            DialogUtil.dismissDialog(this.activity.quickRegisterDialog);
            this.activity.showPhoneDialog();
        }
    }
}
