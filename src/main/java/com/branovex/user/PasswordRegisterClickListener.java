/*
 * Validates the password typed in the last registration step and submits it. An empty value or one
 * rejected by the password pattern only shows a hint toast. A valid value shows a progress dialog
 * and calls registerWithPassword with a type-3 result callback, which then logs the new account
 * in.
 */
package com.branovex.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.branovex.R;
import cn.egame.terminal.device.ToastUtils;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.RegexChk;

class PasswordRegisterClickListener implements View.OnClickListener {
    
    final EgameRegisterActivity activity;
    /**
     * Holds the most recently submitted value and is overwritten on each click.
     */
    private String password;
    private EditText passwordEdit;

    public PasswordRegisterClickListener(EgameRegisterActivity egameRegisterActivity, EditText editText) {
        this.activity = egameRegisterActivity;
        this.passwordEdit = editText;
    }

    @Override
    public void onClick(View view) {
        // Surrounding whitespace is removed before the checks, so a password made only of spaces
        // counts as empty.
        this.password = this.passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(this.password)) {
            ToastUtils.showToast(this.activity, R.string.egame_register_password_empty);
        } else if (!RegexChk.checkPw(this.password)) {
            ToastUtils.showToast(this.activity, R.string.egame_password_edit_hint);
        } else {
            DialogUtil.showDialog(this.activity.progressDialog,
                    this.activity.getString(R.string.egame_register_dialog_set_password));
            this.activity.apiClient.registerWithPassword(this.password, new RegisterResultCallback(this.activity, 3));
        }
    }
}
