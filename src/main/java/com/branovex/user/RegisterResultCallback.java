/*
 * Handles results from the three server steps of phone registration, chosen by the type given at
 * construction. Type 1 (code sent) starts the resend countdown and opens the code dialog. Type 2
 * (code verified) swaps the code dialog for the password dialog. Type 3 (password set) starts a
 * password login whose result goes to the activity's loginCallback. The progress dialog is closed
 * on every result, and on error each type only shows its own failure toast and leaves the open
 * dialog in place for a retry.
 */
package com.branovex.user;

import com.branovex.R;
import cn.egame.terminal.device.ToastUtils;
import cn.egame.terminal.account.login.PasswordLogin;
import cn.egame.terminal.password.ResetCallback;
import cn.egame.terminal.storage.SessionManager;
import com.branovex.utils.common.DialogUtil;
import com.branovex.utils.common.L;
import com.branovex.utils.common.PreferenceUtil;
import com.branovex.utils.common.SourceUtils;

class RegisterResultCallback implements ResetCallback {
    
    final EgameRegisterActivity activity;
    // 1: send code, 2: verify code, 3: set password and log in
    private int type;

    public RegisterResultCallback(EgameRegisterActivity egameRegisterActivity, int type) {
        this.activity = egameRegisterActivity;
        // The -1 is overwritten right away by the given type; a type outside 1 to 3 makes both
        // callbacks do nothing beyond logging and closing progress.
        this.type = -1;
        this.type = type;
    }

    @Override
    public void onSuccess(int code) {
        L.d("user", SessionManager.getAccount(this.activity).toString());
        DialogUtil.dismissDialog(this.activity.progressDialog);
        switch (this.type) {
            case 1:
                ToastUtils.showToast(this.activity, this.activity.getString(R.string.egame_register_code_send_succ));
                DialogUtil.dismissDialog(this.activity.phoneDialog);
                // The active flag must be set before startCountdown, because CountdownThread loops
                // only while it is true.
                this.activity.activityActive = true;
                // Stores the send time under cold_time; the activity's timer value, read by the
                // countdown and the resend check, is derived from it.
                PreferenceUtil.setColdTime(this.activity, System.currentTimeMillis(), "cold_time");
                this.activity.startCountdown();
                // The code dialog opens only if it is not already showing, so a resend from that
                // dialog does not stack a second one.
                if (this.activity.codeDialog == null || !this.activity.codeDialog.isShowing()) {
                    this.activity.showCodeDialog();
                }
                return;
            case 2:
                DialogUtil.dismissDialog(this.activity.codeDialog);
                this.activity.showPasswordDialog();
                ToastUtils.showToast(this.activity, this.activity.getString(R.string.egame_register_code_vrify_succ));
                return;
            case 3:
                // Logs in with the user name and password held in the shared account info, so both
                // must already be set when this step succeeds.
                PasswordLogin loginAgent = new PasswordLogin(this.activity, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET",
                        this.activity.apiClient.getAccountInfo().userName,
                        this.activity.apiClient.getAccountInfo().password, "10010107");
                // The token URL becomes the stored OAuth URL plus ?device_no=<meid>&; a missing
                // stored URL would become the text null because of String.valueOf.
                loginAgent.setCustomTokenUrl(new StringBuilder(String.valueOf(PreferenceUtil.getOauthUrl(this.activity))).append("?device_no=")
                        .append(SourceUtils.meid).append("&").toString());
                loginAgent.setUserInfoUrl(new StringBuilder(String.valueOf(PreferenceUtil.getUserInfoUrl(this.activity))).append("?").toString());
                loginAgent.login(this.activity.loginCallback);
                // The progress dialog is shown again while the login runs, and LoginCallback
                // dismisses it.
                DialogUtil.showDialog(this.activity.progressDialog, this.activity.getString(R.string.egame_register_register_succ));
                ToastUtils.showToast(this.activity, this.activity.getString(R.string.egame_register_register_succ));
                return;
            default:
                return;
        }
    }

    @Override
    public void onError(int code, String message) {
        L.d("user", SessionManager.getAccount(this.activity).toString());
        DialogUtil.dismissDialog(this.activity.progressDialog);
        switch (this.type) {
            case 1:
                ToastUtils.showToast(this.activity, this.activity.getString(R.string.egame_register_code_send_failed));
                return;
            case 2:
                ToastUtils.showToast(this.activity, this.activity.getString(R.string.egame_input_correct_code));
                return;
            case 3:
                ToastUtils.showToast(this.activity, this.activity.getString(R.string.egame_register_register_failed));
                return;
            default:
                return;
        }
    }
}
