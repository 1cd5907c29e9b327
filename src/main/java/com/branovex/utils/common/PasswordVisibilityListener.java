/*
 * Checked-state handler that switches the password field between plain visible text and masked
 * password input, then shows a toast naming the new mode.
 */
package com.branovex.utils.common;

import android.app.Activity;
import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

import cn.egame.terminal.device.ToastUtils;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    private final EditText passwordEdit;
    private final Activity activity;

    PasswordVisibilityListener(EditText editText, Activity activity) {
        this.passwordEdit = editText;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isVisible) {
        if (isVisible) {
            // After each input-type change the cursor is placed at the end of the text, so the
            // user keeps typing after the last character in either mode.
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordEdit.setSelection(passwordEdit.getText().length());
            ToastUtils.showToast(activity, "显示密码");
        } else {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordEdit.setSelection(passwordEdit.getText().length());
            ToastUtils.showToast(activity, "隐藏密码");
        }
    }
    
}
