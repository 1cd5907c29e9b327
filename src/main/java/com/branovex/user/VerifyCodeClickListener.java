/*
 * Submit button of the registration code dialog. It reads the trimmed code from the dialog's field
 * and rejects an empty value with a toast. Otherwise it shows the activity's progress dialog and
 * asks the client to verify the code, with the result going to RegisterResultCallback stage 2.
 */
package com.branovex.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.branovex.R;
import com.branovex.utils.common.DialogUtil;

import cn.egame.terminal.device.ToastUtils;

/**
 * 验证码对话框中的验证按钮
 *
 */
class VerifyCodeClickListener implements View.OnClickListener {
	final EgameRegisterActivity activity;
	
	private EditText codeEdit;
	private String code;
	
	public VerifyCodeClickListener(EgameRegisterActivity activity, EditText codeEdit) {
		this.activity = activity;
		this.codeEdit = codeEdit;
		
	}

	@Override
	public void onClick(View v) {
		code = codeEdit.getText()
				.toString().trim();
		// Only emptiness is checked here; the code's length and format are left to the server.
		if (TextUtils.isEmpty(code)) {
			ToastUtils.showToast(
					activity,
					activity.getString(R.string.egame_input_correct_code));
		} else {
			DialogUtil.showDialog(
					activity.progressDialog,
					activity.getString(R.string.egame_register_dialog_vrifying_code));
			activity.apiClient.verifyCode(code,
					new RegisterResultCallback(activity, 2));
		}

	}

}
