/*
 * Handles the token response of a password login. It records the server code, parses the token,
 * stores the session through SessionManager and then requests the user profile, leaving the final
 * result to UserInfoCallback. Errors before that point go straight to the LoginListener with the
 * recorded code.
 */
package cn.egame.terminal.account.login;

import android.text.TextUtils;

import cn.egame.terminal.net.callback.BytesCallback;
import cn.egame.terminal.net.exception.ApiException;
import cn.egame.terminal.account.api.UserInfoApi;
import cn.egame.terminal.sdk.account.error.AccountException;
import cn.egame.terminal.storage.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements BytesCallback {

	final PasswordLogin owner;
	private final LoginListener listener;
	int errorCode = 0;

	LoginCallback(PasswordLogin owner, LoginListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	public AccessToken parseResponse(String response) throws ApiException,
			JSONException {
		JSONObject json = new JSONObject(response);
		// Recorded before the token is parsed, so a response whose token fields fail to parse
		// still leaves its code for onError. Text that is not JSON throws first and keeps the
		// previous value.
		errorCode = json.optInt("code", 0);
		return AccessToken.parseString(response);
	}

	@Override
	public Object parse(Object response) throws ApiException, JSONException {
		return parseResponse((String) response);
	}

	@Override
	public void onSuccess(Object data) {
		onTokenReceived((AccessToken) data);
	}

	@Override
	public void onError(ApiException exception) {
		listener.onError(new AccountException(exception
				.getLocalizedMessage()), errorCode);
	}

	public void onTokenReceived(AccessToken token) {
		// A null token stores nothing and notifies no one.
		if (token != null) {
			SessionManager.setAccount(owner.context, token);
			SessionManager.setAccountName(owner.context, owner.loginParams.userName);
			// The high-level flag is set to true, and credentials verified, only when both user
			// name and password are non-empty.
			if (TextUtils.isEmpty(owner.loginParams.userName)
					|| TextUtils.isEmpty(owner.loginParams.password)) {
				SessionManager.setHighLevelFlag(owner.context, false);
			} else {
				SessionManager.setHighLevelFlag(owner.context, true);
				SessionManager.verifyCredentials(owner.context,
						token.getAccessToken(), owner.loginParams.userName);
			}

			// The account is read back from SessionManager, so the store calls above must come
			// first. A null user-info URL lets UserInfoApi use its default.
			UserInfoApi userInfoApi = new UserInfoApi(owner.context,
					SessionManager.getAccount(owner.context));
			
			userInfoApi.setCustomUrl(owner.getUserInfoUrl()); 
			userInfoApi.getUserInfo(new UserInfoCallback(this, listener));
		}
	}
}
