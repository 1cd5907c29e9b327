/*
 * Turns the code-verification outcome into ResetCallback terms: any result gives success 0, status
 * -100005 gives -10005, and every other status becomes -10003.
 */
package cn.egame.terminal.password;

import cn.egame.terminal.auth.AuthCallback;

class VerifyListener implements AuthCallback {
    private final ResetCallback callback;
    final PasswordRecovery owner;

    VerifyListener(PasswordRecovery owner, ResetCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(int result) {
        callback.onSuccess(0);
    }

    @Override
    public void onError(int status) {
        if (status == -100005)
            callback.onError(-10005, "VERIFY VALIDATE CODE ERROR.");
        else
            callback.onError(-10003, "Network error.");
    }
}
