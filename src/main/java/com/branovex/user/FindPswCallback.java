/*
 * Receives results for the three password-recovery server calls; the stage passed in picks the
 * branch: 1 sends a code, 2 verifies a code and 3 resets the password. Every result first
 * dismisses the shared progress dialog. Then it either moves the activity to its next step or
 * shows a status-specific toast.
 */
package com.branovex.user;

import com.branovex.R;
import com.branovex.utils.HandlerRegistry;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;

import cn.egame.terminal.device.ToastUtils;
import cn.egame.terminal.password.ResetCallback;

class FindPswCallback implements ResetCallback {

    private int stage;
    final EgameFindPswActivity activity;

    public FindPswCallback(EgameFindPswActivity activity, int stage) {
        this.activity = activity;
        this.stage = stage;
    }

    @Override
    public void onSuccess(int statu) {
        DialogUtil.dismissDialog(activity.progressDialog);
        switch (stage) {
        case 1:
            if (statu == 0) {
                ToastUtils.showLongToast(activity,
                        R.string.egame_register_code_send_succ);// 发送成功
                // Storing the send time before starting the thread means the first tick finds
                // about 0 seconds elapsed and shows 60.
                PreferenceUtil.setColdTime(activity,
                        System.currentTimeMillis(), "find_psw");
                // The flag must be true before startCountdown, or the thread's loop would end at
                // once.
                activity.countdownRunning = true;
                activity.startCountdown();
                // A resend from step 1 restarts the countdown but keeps the screen, so the code
                // being typed is not cleared.
                if (activity.step != 1) {
                    activity.step = 1;
                    activity.showStep(activity.step);
                }
            } else if (statu == -10004) {// 手机号未注册
                ToastUtils.showLongToast(activity,
                        R.string.egame_resetpsw_phone_not_regist);
            } else {
                ToastUtils.showLongToast(activity,
                        R.string.egame_register_code_send_failed);// 发送失败
            }
            break;
        case 2:
            if (statu == 0) {
                ToastUtils.showToast(activity,
                        R.string.egame_register_code_vrify_succ);// 验证成功
                activity.step = 2;
                activity.showStep(activity.step);
            }
            break;
        case 3:
            if (statu == 0) {
                ToastUtils.showToast(activity,
                        R.string.egame_resetpsw_reset_succ);// 重设密码成功
                // After the broadcast tells other listeners about the reset, the page closes.
                HandlerRegistry.broadcast(108, 1203);
                activity.finish();
            } else if (statu == -5) {
                ToastUtils.showToast(activity,
                        R.string.egame_resetpsw_reset_format);// 密码格式错误
            } else {
                ToastUtils.showToast(activity,
                        R.string.egame_resetpsw_reset_fail);// 重设密码失败
            }
            break;
        }
    }

    @Override
    public void onError(int statu, String message) {
        L.d("EgameFindPswActivity", "type:" + stage + "  msg:"
                + message);
        // Failures also dismiss the progress dialog first, so it never stays on screen after an
        // error.
        DialogUtil.dismissDialog(activity.progressDialog);
        switch (stage) {
        case 1:
            if (statu == -10004) {// 手机号未注册
                ToastUtils.showLongToast(activity,
                        R.string.egame_resetpsw_phone_not_regist);
            } else {
                ToastUtils.showLongToast(activity,
                        R.string.egame_register_code_send_failed);// 发送失败
            }
            break;
        case 2:
            if (statu == -100005) {
                ToastUtils.showToast(activity,
                        R.string.egame_register_code_vrify_failed);// 验证码错误
                return;
            }
            ToastUtils.showToast(activity,
                    R.string.egame_register_code_vrify_failed);// 验证失败
            break;
        case 3:
            ToastUtils.showToast(activity, R.string.egame_loading_err);// 网络错误，重设密码失败
            break;
        }
    }
}
