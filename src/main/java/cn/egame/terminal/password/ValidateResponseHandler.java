package cn.egame.terminal.password;

import org.json.JSONException;
import org.json.JSONObject;

import cn.egame.terminal.net.error.RequestException;
import cn.egame.terminal.net.callback.BytesCallback;
import cn.egame.terminal.sdk.openapi.model.TabView;
import cn.egame.terminal.storage.SessionManager;

class ValidateResponseHandler implements BytesCallback<TabView> {
    private final ResetCallback callback;
    final PasswordRecovery owner;
    private int code;

    ValidateResponseHandler(PasswordRecovery owner, ResetCallback callback) {
        this.owner = owner;
        this.callback = callback;
        code = 0;
    }

    @Override
    public TabView parse(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        code = json.optInt("code", -10001);
        return code == 0 ? TabView.fromJson(json.getJSONObject("ext")) : null;
    }

    @Override
    public void onSuccess(TabView result) {
        handleResult(result);
    }

    @Override
    public void onError(RequestException e) {
        callback.onError(-10003, e.getLocalizedMessage());
    }

    public void handleResult(TabView result) {
        if (result == null) {
            if (code == -5) {
                callback.onError(-5, "Password format is wrong. Please check it again.");
            } else {
                callback.onError(-10001, "Reset password failed.");
            }
        } else {
            SessionManager.setAccount(owner.context, result);
            SessionManager.verifyCredentials(owner.context, result.getToken(), owner.phone);
            SessionManager.setApn(owner.context, owner.phone);
            SessionManager.setAccountName(owner.context, owner.phone);
            SessionManager.setLoginType(owner.context, 2);
            SessionManager.setHighLevelFlag(owner.context, true);
            callback.onSuccess(0);
        }
    }

}
