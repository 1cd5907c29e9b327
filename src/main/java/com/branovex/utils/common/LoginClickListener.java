/*
 * Login button handler. It validates the account and password fields and stops at the first
 * failing check with a toast. When all checks pass, it shows the progress dialog and starts an
 * account login. The login result goes to a LoginCallback that shares the same progress and login
 * dialogs, so the callback can close them.
 */
package com.branovex.utils.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.branovex.R;
import com.branovex.utils.AccountManager;

import cn.egame.terminal.device.ToastUtils;

class LoginClickListener implements View.OnClickListener {

    private final EditText accountEdit;
    private final Activity activity;
    private final EditText passwordEdit;
    private final ProgressDialog progressDialog;
    private final Dialog dialog;

    LoginClickListener(EditText accountEdit, Activity activity, EditText passwordEdit,
            ProgressDialog progressDialog, Dialog dialog) {
        this.accountEdit = accountEdit;
        this.activity = activity;
        this.passwordEdit = passwordEdit;
        this.progressDialog = progressDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Checks run in this order: empty account, empty password, then password format by
        // RegexChk.checkPw. Only the first failure is reported.
        if (TextUtils.isEmpty(accountEdit.getText().toString())) {
            ToastUtils.showToast(activity, "请输入登录帐号");
        } else if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
            ToastUtils.showToast(activity, R.string.egame_phone_edit_input_pwd);
        } else if (!RegexChk.checkPw(passwordEdit.getText().toString())) {
            ToastUtils.showToast(activity, R.string.egame_password_edit_hint);
        } else {
            String account = accountEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            // The progress dialog is shown before the login call so that the callback can dismiss
            // it on either outcome.
            DialogUtil.showDialog(progressDialog, activity.getString(R.string.egame_please_wait));
            // This listener is handed to the callback, which keeps it in a field alongside the
            // shared dialogs.
            AccountManager.loginWithAccount(activity, account, password, new LoginCallback(this,
                    activity, progressDialog, dialog));
            DialogUtil.closeSoft(activity);
        }
    }

}
