/*
 * Adds the session's access token, when one is stored, to a GET URL or to a POST form, then passes
 * the request and its callback to RequestSender. buildLogParams turns a log query string into
 * name-value pairs.
 */
package com.branovex.utils;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import cn.egame.terminal.net.callback.BytesCallback;
import cn.egame.terminal.net.request.RequestConfigBuilder;
import cn.egame.terminal.network.RequestSender;
import cn.egame.terminal.storage.SessionManager;

/**
 * Sends the app's server requests through the SDK's request layer, for the logged-in user (the
 * session's access_token) when there is one; the reply is parsed and handed to the callback.
 */
public class RequestHelper {

	public static void requestWithCallback(Context context, String url, BytesCallback callback) {
		String token = SessionManager.getToken(context);
		// The token goes after '&' when the URL already has a query, so "a?x=1" becomes
		// "a?x=1&access_token=" followed by the token.
		RequestSender.send(TextUtils.isEmpty(token) ? url
				: url + (url.contains("?") ? "&" : "?") + "access_token=" + token, callback);
	}

	public static void postWithParams(Context context, String url, BytesCallback callback,
			List<NameValuePair> params) {
		if (!TextUtils.isEmpty(SessionManager.getToken(context))) {
			// The token is appended to the caller's own list.
			params.add(new BasicNameValuePair("access_token", SessionManager.getToken(context)));
		}
		// With a retry count of 0, a failed request is sent only once.
		RequestSender.send(url, new RequestConfigBuilder().setMethod(1).setRetryCount(0)
				.setFormEntity(params).build(), callback);
	}

	/** Splits a "key=value&key=value&" log query into its pairs. */
	public static List<NameValuePair> buildLogParams(Context context, String logParams) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (TextUtils.isEmpty(logParams)) {
			return pairs;
		}
		for (String pair : logParams.split("&")) {
			// An empty piece, such as the one after a trailing '&', is skipped. A piece without
			// '=' keeps its whole text as the key with an empty value, so "a=1&b&" gives a=1 and
			// b="".
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			// URLDecoder.decode turns '+' into a space and %XX escapes into characters.
			pairs.add(new BasicNameValuePair(URLDecoder.decode(key), URLDecoder.decode(value)));
		}
		return pairs;
	}
}
