/*
 * Callback contract: parse converts a raw response and may throw, onSuccess gets the result, and
 * onError gets failures.
 */
package cn.egame.terminal.net.callback;

import org.json.JSONException;

import cn.egame.terminal.net.exception.ApiException;

public abstract interface ResponseHandler {
	public abstract void onSuccess(Object result);

	public abstract void onError(ApiException apiException);

	public abstract Object parse(Object response) throws ApiException,
			JSONException;
}
