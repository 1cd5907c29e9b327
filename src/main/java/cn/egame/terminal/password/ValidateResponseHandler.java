/*
 * Parses the reset-password reply and reports it to a ResetCallback. On success it saves the
 * returned token and records the phone as the logged-in account. parse runs before onSuccess and
 * leaves the response code in the code field, which handleResult then reads to pick the error
 * message, so each instance serves one request.
 */
package cn.egame.terminal.password;

import org.json.JSONException;
import org.json.JSONObject;

import cn.egame.terminal.net.exception.ApiException;
import cn.egame.terminal.net.callback.BytesCallback;
import cn.egame.terminal.account.login.AccessToken;
import cn.egame.terminal.storage.SessionManager;

class ValidateResponseHandler implements BytesCallback {
    private final ResetCallback callback;
    final PasswordRecovery owner;
    private int code;

    ValidateResponseHandler(PasswordRecovery owner, ResetCallback callback) {
        this.owner = owner;
        this.callback = callback;
        code = 0;
    }

    @Override
    public AccessToken parse(Object body) throws JSONException {
        JSONObject json = new JSONObject((String) body);
        // A reply with no code is treated as -10001, which is a failure.
        code = json.optInt("code", -10001);
        // Only code 0 yields a token, built from the ext object. getJSONObject throws
        // JSONException if ext is absent.
        return code == 0 ? AccessToken.parseJsonObject(json.getJSONObject("ext")) : null;
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((AccessToken) result);
    }

    @Override
    public void onError(ApiException e) {
        callback.onError(-10003, e.getLocalizedMessage());
    }

    public void handleResult(AccessToken result) {
        if (result == null) {
            // A server code of -5 gives the password-format message; any other non-zero code, e.g.
            // -10001, gives the generic failure.
            if (code == -5) {
                callback.onError(-5, "Password format is wrong. Please check it again.");
            } else {
                callback.onError(-10001, "Reset password failed.");
            }
        } else {
            SessionManager.setAccount(owner.context, result);
            SessionManager.verifyCredentials(owner.context, result.getAccessToken(), owner.phone);
            SessionManager.setApn(owner.context, owner.phone);
            SessionManager.setAccountName(owner.context, owner.phone);
            // This runs after setApn, so if setApn lowered login type 2 to 0 because the phone was
            // empty, this sets it back to 2.
            SessionManager.setLoginType(owner.context, 2);
            SessionManager.setHighLevelFlag(owner.context, true);
            callback.onSuccess(0);
        }
    }

}
