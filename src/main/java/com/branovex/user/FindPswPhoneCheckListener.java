/*
 * Acts on the outcome of the phone-number format check. A valid number gets a new PasswordRecovery
 * client bound to activity.phoneNumber, using the find-password URL from preferences. The progress
 * dialog is shown and a code is requested, with the result going to stage 1 of FindPswCallback. An
 * invalid number only gets a toast.
 */
package com.branovex.user;

import com.branovex.R;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RegexChk;

import cn.egame.terminal.device.ToastUtils;
import cn.egame.terminal.password.PasswordRecovery;

/**
 * 手机号校验结果
 */
class FindPswPhoneCheckListener implements
        RegexChk.CheckPhoneNumListener {

    final EgameFindPswActivity activity;

    FindPswPhoneCheckListener(EgameFindPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultTrue() {
        // A new client is built on every valid submission, so later resend, verify and reset calls
        // use the latest number.
        activity.apiClient = new PasswordRecovery(activity, "8888007",
                activity.phoneNumber, 103);
        activity.apiClient.setCustomUrl(PreferenceUtil
                .getFindPwdByPhoneUrl(activity) + "?");

        DialogUtil.showDialog(activity.progressDialog,
                activity.getString(R.string.egame_resetpsw_dialog_check_phone));
        activity.apiClient.requestValidateCode(new FindPswCallback(activity,
                1));
    }

    @Override
    public void onResultFalse() {
        ToastUtils.showLongToast(activity, R.string.egame_phone_edit_hint);
    }
}
