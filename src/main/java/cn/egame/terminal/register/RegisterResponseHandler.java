/*
 * Parses the reply body as JSON on the worker thread and maps the result to the ResetCallback.
 */
package cn.egame.terminal.register;

import org.json.JSONException;
import org.json.JSONObject;

import cn.egame.terminal.net.callback.BytesCallback;
import cn.egame.terminal.net.exception.ApiException;
import cn.egame.terminal.password.ResetCallback;

/**
 * Reply of the registration: code 0 is success, any other code is passed on with its message.
 */
class RegisterResponseHandler implements BytesCallback {
	private final ResetCallback listener;

	RegisterResponseHandler(ResetCallback listener) {
		this.listener = listener;
	}

	@Override
	public JSONObject parse(Object body) throws JSONException {
		return new JSONObject((String) body);
	}

	@Override
	public void onSuccess(Object result) {
		JSONObject json = (JSONObject) result;
		// A reply without a code field falls back to -10001, so it reports failure with its msg or
		// the default text.
		int code = json.optInt("code", -10001);
		if (code == 0) {
			listener.onSuccess(0);
		} else {
			listener.onError(code, json.optString("msg", "Register failed."));
		}
	}

	@Override
	public void onError(ApiException e) {
		// Every network, parse or HTTP-status failure becomes -10003 with the exception's message,
		// so the listener sees one code for all of them.
		listener.onError(-10003, e.getLocalizedMessage());
	}
}
