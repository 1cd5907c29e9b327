/*
 * Each call builds a fresh DefaultHttpClient, applies the timeouts and proxy from the
 * RequestConfig, adds the default headers, runs the request and shuts the connection manager down,
 * retrying only on IOException. The defaults field is the shared state: init swaps it, and every
 * execution reads its config, retry count and headers at that moment.
 */
package cn.egame.terminal.net.request;

import android.os.Handler;
import android.os.Looper;

import cn.egame.terminal.net.callback.BytesCallback;
import cn.egame.terminal.net.exception.ApiException;
import cn.egame.terminal.net.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

/**
 * HTTP client of the SDK. Method 0 is a GET, 1 a POST whose body is the config's entity, else its
 * form params, else its params map. request() runs on its own thread and hands the reply to the
 * callback on the main thread; send() blocks and returns the reply, or null on failure.
 * Error codes given to callbacks: 1 network failure, 2 reply not parseable, 3 HTTP status not 2xx.
 */
public class LogClient {
	/**
	 * Starts from a fresh RequestBuilder so that requests work before init. init replaces this
	 * object whole instead of merging fields.
	 */
	private HttpRequest2 defaults = new RequestBuilder().build();

	public void init(HttpRequest2 request) {
		if (request != null) {
			defaults = request;
		}
	}

	public void request(final String url, final RequestConfig config, final BytesCallback callback) {
		// Created on the calling thread but bound to the main looper, so the callback runs on the
		// UI thread whichever thread called request.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				Object result = null;
				ApiException error = null;
				try {
					// parse runs on the worker thread, so parsing stays off the main thread; only
					// onSuccess or onError is posted.
					result = callback.parse(execute(url, config));
				} catch (ApiException e) {
					error = e;
				} catch (JSONException e) {
					error = new ApiException(e.getLocalizedMessage(), 2);
				} catch (IOException e) {
					error = new ApiException(e, 1);
				}
				// Copied into finals for the posted Runnable. failure alone decides which callback
				// runs, so a null parse result with no failure still goes to onSuccess.
				final Object delivered = result;
				final ApiException failure = error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							callback.onSuccess(delivered);
						} else {
							callback.onError(failure);
						}
					}
				});
			}
		}, "LogClient").start();
	}

	/**
	 * Both failure kinds are logged at debug level and return null, so a null return is the only
	 * failure signal a caller gets.
	 */
	public String send(String url, RequestConfig config) {
		try {
			return execute(url, config);
		} catch (IOException e) {
			Logger.debug("LogClient", url + " -> " + e);
		} catch (ApiException e) {
			Logger.debug("LogClient", url + " -> " + e.getMessage());
		}
		return null;
	}

	private String execute(String url, RequestConfig config) throws IOException, ApiException {
		// A null config falls back to the defaults' config. A negative retryCount in the chosen
		// config means defaults.retryCount is used.
		RequestConfig cfg = config != null ? config : defaults.config;
		int retries = cfg.retryCount >= 0 ? cfg.retryCount : defaults.retryCount;
		// attempt counts from 0, so retries = 2 gives attempts 0, 1 and 2, three tries in all, and
		// the third IOException is rethrown. An ApiException, including one for a non-2xx status,
		// is never retried.
		for (int attempt = 0;; attempt++) {
			try {
				return executeOnce(url, cfg);
			} catch (IOException e) {
				if (attempt >= retries) {
					throw e;
				}
			}
		}
	}

	private String executeOnce(String url, RequestConfig cfg) throws IOException, ApiException {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		// A zero or negative timeout leaves the client's own default in place.
		if (cfg.connectTimeout > 0) {
			HttpConnectionParams.setConnectionTimeout(params, cfg.connectTimeout);
		}
		if (cfg.readTimeout > 0) {
			HttpConnectionParams.setSoTimeout(params, cfg.readTimeout);
		}
		if (cfg.proxy != null) {
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, cfg.proxy);
		}
		HttpUriRequest request;
		// Any method other than 1, including 0 and unknown values, becomes a GET, which sends no
		// body.
		if (cfg.method == 1) {
			HttpPost post = new HttpPost(url);
			post.setEntity(buildEntity(cfg));
			request = post;
		} else {
			request = new HttpGet(url);
		}
		// setHeader replaces an earlier value with the same name, so on a clash the entries of the
		// second map override those of the first.
		addHeaders(request, defaults.headers);
		addHeaders(request, defaults.params);
		try {
			HttpResponse response = client.execute(request);
			int status = response.getStatusLine().getStatusCode();
			// The body is decoded as UTF-8 whatever the response charset; a response without an
			// entity counts as an empty body.
			String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
			// For example, a 404 throws an ApiException with code 3 that carries the body text,
			// while any status from 200 to 299 returns the body.
			if (status < 200 || status >= 300) {
				throw new ApiException("HTTP " + status + ": " + body, 3);
			}
			return body;
		} finally {
			// Runs on success and on failure alike, releasing the connection, since each call owns
			// its client.
			client.getConnectionManager().shutdown();
		}
	}

	private HttpEntity buildEntity(RequestConfig cfg) throws IOException {
		// Priority: a ready entity first, then formParams, then params converted with
		// String.valueOf on each key and value. If none is set, the entity is null and the POST
		// has no body.
		if (cfg.entity != null) {
			return cfg.entity;
		}
		List form = cfg.formParams;
		if (form == null && cfg.params != null) {
			form = new ArrayList();
			for (Iterator i = cfg.params.entrySet().iterator(); i.hasNext();) {
				Map.Entry entry = (Map.Entry) i.next();
				form.add(new BasicNameValuePair(String.valueOf(entry.getKey()), String.valueOf(entry.getValue())));
			}
		}
		return form == null ? null : new UrlEncodedFormEntity(form, "UTF-8");
	}

	private static void addHeaders(HttpUriRequest request, Map headers) {
		if (headers == null) {
			return;
		}
		for (Iterator i = headers.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			request.setHeader(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
		}
	}
}
