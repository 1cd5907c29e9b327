/*
 * Turns the AuthCallback result of a code request into ResetCallback terms: any result reports
 * success 0.
 */
package cn.egame.terminal.password;

import cn.egame.terminal.auth.AuthCallback;

class CheckPhoneListener implements AuthCallback {
    private ResetCallback callback;
    final PasswordRecovery owner;

    public CheckPhoneListener(PasswordRecovery owner, ResetCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(int result) {
        callback.onSuccess(0);
    }

    @Override
    public void onError(int status) {
        // Status -5 is passed through unchanged and -100004 becomes -10004; every other status,
        // including unknown ones, becomes -10003.
        if (status == -5)
            callback.onError(-5, "The phone is null or empty.");
        else if (status == -100004)
            callback.onError(-10004, "The phone is not register.");
        else
            callback.onError(-10003, "GetValidateCodeWithPhoneCheck Error.");
    }
}
