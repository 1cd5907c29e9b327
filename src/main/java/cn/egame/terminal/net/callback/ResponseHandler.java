package cn.egame.terminal.net.callback;

import org.json.JSONException;

import cn.egame.terminal.net.exception.ApiException;

public abstract interface ResponseHandler {
	public abstract void onSuccess(Object paramObject);

	public abstract void onError(ApiException paramApiException);

	public abstract Object parse(Object paramObject) throws ApiException,
			JSONException;
}
