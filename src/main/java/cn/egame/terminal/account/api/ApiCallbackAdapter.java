/*
 * Bridges a raw network callback to a RequestCallback. The delivered response passes through as a
 * String and is parsed as JSON so ServerConfig can check its token code. The result then goes to
 * the caller's success, token-invalid, failure or error method.
 */
package cn.egame.terminal.account.api;

import cn.egame.terminal.net.callback.BytesCallback;
import cn.egame.terminal.net.exception.ApiException;
import cn.egame.terminal.sdk.account.error.AccountException;
import cn.egame.terminal.network.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ApiCallbackAdapter implements BytesCallback {

	private final RequestCallback callback;
	final ServerConfig owner;

	ApiCallbackAdapter(ServerConfig owner, RequestCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public String passThrough(String delivered) {
		return delivered;
	}

	/**
	 * Returns the delivered object unchanged; onSuccess casts it back to String, so a delivery
	 * that is not a String throws ClassCastException.
	 */
	@Override
	public Object parse(Object delivered) {
		return passThrough((String) delivered);
	}

	/**
	 * Malformed JSON is reported as error code 2, which onError turns into an AccountException. A
	 * rejected token gives the callback onTokenInvalid and then onError as well.
	 */
	public void handleResponse(String response) {
		JSONObject json = null;
		try {
			json = new JSONObject(response);
		} catch (JSONException e) {
			onError(new ApiException(e.getLocalizedMessage(), 2));
			return;
		}

		if (owner.isTokenValid(json)) {
			callback.onSuccess(response);
		} else {
			// 无效的access token
			callback.onTokenInvalid();
			onError(new ApiException("The token is invalid.", 2));
		}
	}

	@Override
	public void onSuccess(Object data) {
		handleResponse((String) data);
	}

	@Override
	public void onError(ApiException exception) {
		// Codes 1 and 3 reach onFailure as a plain message; every other code, including the 2
		// raised in this class, reaches onError.
		switch (exception.getErrorCode()) {
		case 1:
		case 3:
			callback.onFailure(exception.getLocalizedMessage());
			break;
		default:
			callback.onError(new AccountException(exception
					.getLocalizedMessage()));
			break;
		}
	}

}
