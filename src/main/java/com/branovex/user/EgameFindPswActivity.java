/*
 * Runs a three-step password recovery on one reused screen: step 0 takes a phone number, step 1
 * takes an SMS verification code and step 2 takes a new password. The step field picks which
 * submit method runs, and showStep rewrites the shared title, tips, input field and buttons for
 * that step. Server results come back through FindPswCallback, which advances step and calls
 * showStep. A successful code send stores a cold time under "find_psw" and starts
 * ColdTimeCountdownThread. That thread reports through FindPswHandler, which relabels and locks
 * the resend button until 60 seconds pass.
 */
package com.branovex.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branovex.R;
import com.branovex.app.widgets.EgameTitleBar;
import com.branovex.utils.MaxLengthWatcher;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.RegexChk;

import cn.egame.terminal.device.ToastUtils;
import cn.egame.terminal.password.PasswordRecovery;

public class EgameFindPswActivity extends Activity implements
        View.OnClickListener {

    private EgameTitleBar titleBar;
    private TextView tipFirst;
    private TextView tipSecond;
    EditText editContent;
    TextView sendButton;
    private TextView submitButton;

    /**
     * 0 is phone entry, 1 is code entry and 2 is new password; FindPswCallback and
     * FindPswBackListener read and write it too.
     */
    int step = 0;

    /**
     * 验证短信发送频率
     */
    boolean countdownRunning;
    /**
     * Set by submitPhone before the phone-format check, because FindPswPhoneCheckListener builds
     * the client from it; later shown masked and restored on going back.
     */
    String phoneNumber;
    ProgressDialog progressDialog;
    /**
     * Messages sent by the countdown thread are handled on the thread this handler was created on,
     * so only that thread touches sendButton.
     */
    FindPswHandler handler = new FindPswHandler(this);

    private MaxLengthWatcher textWatcher;
    /**
     * Stays null until a phone number passes the format check; each valid submission replaces it
     * with a client bound to that number.
     */
    PasswordRecovery apiClient = null;

    private void initViews() {
        progressDialog = DialogUtil.getProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        titleBar = (EgameTitleBar) findViewById(R.id.title_bar);
        titleBar.setDefaultBackListener(this, new FindPswBackListener(this));
        titleBar.setTitleBarStyle(4);

        tipFirst = (TextView) findViewById(R.id.tip_first);
        tipSecond = (TextView) findViewById(R.id.tip_second);
        editContent = (EditText) findViewById(R.id.edit_content);
        sendButton = (TextView) findViewById(R.id.send);
        submitButton = (TextView) findViewById(R.id.submit);
    }

    /**
     * Every branch removes the previous watcher before adding a new one, so only one length limit
     * applies at a time: 11, 6 or 20.
     */
    final void showStep(int toggle) {
        switch (toggle) {
        case 0:
            titleBar.setTitleRes(this, R.string.egame_user_seek_password);
            tipFirst.setText(R.string.egame_forgetpsw_input_phone_tip);
            tipSecond.setVisibility(View.GONE);
            editContent.setHint(getResources().getString(
                    R.string.egame_forgetpsw_input_phone_hint));
            editContent.removeTextChangedListener(textWatcher);
            textWatcher = new MaxLengthWatcher(this, 11, editContent,
                    R.string.egame_resetpsw_input_tel_long);
            editContent.addTextChangedListener(textWatcher);

            // The device number is prefilled only when it is non-empty, not all zeros and not the
            // text "null"; otherwise the field keeps its hint.
            String iPhoneNum = CommonUtil.getPhoneNum(this);
            if (!(TextUtils.isEmpty(iPhoneNum) || "00000000000"
                    .equals(iPhoneNum)) && !"null".equals(iPhoneNum)) {
                editContent.setText(iPhoneNum);
            }
            sendButton.setVisibility(View.GONE);
            submitButton.setText(R.string.egame_forgetpsw_input_phone_button);

            break;
        case 1:
            titleBar.setTitleRes(this, R.string.egame_user_title_newpsw);
            tipFirst.setText(getString(R.string.egame_user_phonenum,
                    CommonUtil.getHidenPhone(phoneNumber)));
            // The send button is visible only in this step, so the resend path in sendCode runs
            // only after apiClient exists.
            tipSecond.setVisibility(View.VISIBLE);
            tipSecond.setText(R.string.egame_user_tip_validate);
            editContent.setText("");
            editContent.setHint(getResources().getString(
                    R.string.egame_yanzheng_hint));
            editContent.removeTextChangedListener(textWatcher);
            textWatcher = new MaxLengthWatcher(this, 6, editContent,
                    R.string.egame_resetpsw_input_code_long);
            editContent.addTextChangedListener(textWatcher);
            sendButton.setVisibility(View.VISIBLE);
            sendButton.setText(R.string.egame_user_validatecode_again);
            submitButton.setText(R.string.egame_user_validate_rightnow);
            break;
        case 2:
            titleBar.setTitleRes(this, R.string.egame_user_title_newpsw);
            tipFirst.setText(getString(R.string.egame_user_phonenum,
                    CommonUtil.getHidenPhone(phoneNumber)));
            tipSecond.setVisibility(View.VISIBLE);
            tipSecond.setText(R.string.egame_user_validate_success);
            // Only this step switches the field to password input; there is no way back from step
            // 2 except quitting.
            editContent
                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editContent.setText("");
            editContent.setHint(getResources().getString(
                    R.string.egame_validate_password_edit_hint));
            editContent.removeTextChangedListener(textWatcher);
            textWatcher = new MaxLengthWatcher(this, 20, editContent,
                    R.string.egame_resetpsw_input_psw_long);
            editContent.addTextChangedListener(textWatcher);
            sendButton.setVisibility(View.GONE);
            submitButton.setText(R.string.egame_user_reg_finish);
            break;
        }
    }

    private void bindListeners() {
        submitButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    private void setupExtras() {
    }

    private void onSubmit() {
        switch (step) {
        case 0:
            submitPhone();
            break;
        case 1:
            submitCode();
            break;
        case 2:
            submitNewPassword();
            break;
        }
    }

    /**
     * 验证手机号
     */
    private void submitPhone() {
        // The number is stored before validation because the check listener reads
        // activity.phoneNumber to build the client.
        phoneNumber = editContent.getText().toString().trim();
        RegexChk.checkPhoneNum(this, phoneNumber,
                new FindPswPhoneCheckListener(this));
    }

    private void sendCode() {
        // A stored send time of 20 seconds ago gives 20, which is below 60, so the user is told to
        // wait; no stored time gives 60 and the send proceeds.
        if (getRemainingSeconds() < 60) {
            ToastUtils.showToast(this,
                    getString(R.string.egame_register_send_code_later));
        } else {
            DialogUtil.showDialog(progressDialog,
                    getString(R.string.egame_register_dialog_fetching_code));
            apiClient
                    .requestCodeWithPhoneCheck(new FindPswCallback(this, 1));
        }
    }

    private void submitCode() {
        String code = editContent.getText().toString().trim();
        // Only a code of exactly six characters after trimming is sent; anything shorter or longer
        // just shows a toast.
        if (TextUtils.isEmpty(code) || code.length() != 6) {
            ToastUtils.showToast(this,
                    R.string.egame_resetpsw_input_code_wrong);
        } else {
            apiClient.verifyValidateCode(code, new FindPswCallback(this, 2));
            DialogUtil.showDialog(progressDialog,
                    getString(R.string.egame_register_dialog_vrifying_code));
        }
    }

    /**
     * 重新设置密码
     */

    private void submitNewPassword() {
        String newPassword = editContent.getText().toString().trim();
        // The password must pass RegexChk.checkPw; on success, stage 3 of the callback finishes
        // the activity.
        if (TextUtils.isEmpty(newPassword) || !RegexChk.checkPw(newPassword)) {
            ToastUtils.showToast(this, R.string.egame_password_edit_hint);
        } else {
            apiClient.resetPassword(newPassword, new FindPswCallback(this, 3));
            DialogUtil.showDialog(progressDialog,
                    getString(R.string.egame_resetpsw_dialog_reset));
        }

    }

    /**
     * Callers must set countdownRunning to true first; otherwise the thread's loop exits at once.
     */
    final void startCountdown() {
        new ColdTimeCountdownThread(this, "time").start();
    }

    /**
     * Despite the name, this returns seconds elapsed since the last successful send; 0 means
     * nothing is stored, and 60 is returned so sending is allowed.
     */
    final int getRemainingSeconds() {
        long coldTime = PreferenceUtil.getColdTime(this, "find_psw");
        if (coldTime == 0) {
            return 60;
        }
        return (int) ((System.currentTimeMillis() - coldTime) / 1000);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean progressing = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressing = true;
        }
        // Reacts only to the key release and only while no progress dialog is showing; the key
        // press still goes to super, so the default back action is replaced here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && !progressing
                && event.getAction() != KeyEvent.ACTION_DOWN) {
            L.e("EgameFindPswActivity", "back  back");
            if (step == 1) {
                showStep(0);
                step = 0;
                // This runs after showStep(0) because that call may overwrite the field with the
                // device's own number.
                editContent.setText(phoneNumber);
            } else {
                confirmQuit();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    final void confirmQuit() {
        // Step 2 gets a different warning message, since at that point the code has already been
        // verified.
        boolean reset = step == 2;
        new AlertDialog.Builder(this)
                .setMessage(
                        getString(reset ? R.string.egame_resetpsw_quit_dialog
                                : R.string.egame_resetpsw_quit_dialog2))
                .setTitle(getString(R.string.egame_menu_soft_tip))
                .setPositiveButton(getString(R.string.egame_resetpsw_quit),
                        new QuitConfirmListener(this))
                .setNegativeButton(getString(R.string.egame_cancel),
                        new CancelQuitListener(this)).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit) {
            onSubmit();
        } else if (id == R.id.send) {
            sendCode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.egame_forget_password);
        initViews();
        bindListeners();
        setupExtras();
        showStep(step);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets the countdown thread leave its loop instead of ticking after the
        // page closes.
        countdownRunning = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
