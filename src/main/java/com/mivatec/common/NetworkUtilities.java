/*
 * Blocking HTTP GET and POST through HttpURLConnection. They return the body as UTF-8 text, or
 * null on any exception or any status other than 200, and always disconnect. GET goes through an
 * optional proxy, POST sends a text body, and both default to a 15-second connect and read
 * timeout.
 */
package com.mivatec.common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * Blocking HTTP calls that return the answer's text, or null when no answer came (no network,
 * timeout, a status other than 200). Call them off the UI thread.
 */
public class NetworkUtilities {
	private static final int DEFAULT_TIMEOUT = 15000;

	public static String getDatabyHttp(String url) {
		return getDatabyHttpWithTimeOut(url, DEFAULT_TIMEOUT);
	}

	public static String getDatabyHttpWithTimeOut(String url, int timeout) {
		return getDatabyHttp1(url, Proxy.NO_PROXY, timeout);
	}

	/** GET through the given proxy. */
	public static String getDatabyHttp1(String url, Proxy proxy, int timeout) {
		return request(url, proxy, timeout, null);
	}

	/** POST of a text body. */
	public static String doPost(String url, String body) {
		// A null body becomes "", so the request is still sent as a POST.
		return request(url, Proxy.NO_PROXY, DEFAULT_TIMEOUT, body == null ? "" : body);
	}

	private static String request(String url, Proxy proxy, int timeout, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection(proxy);
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			// A null body means GET.
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Any status other than 200, even another 2xx, gives null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream; this loop also stops when it returns 0.
			for (int n; (n = in.read(buffer)) > 0;) {
				data.write(buffer, 0, n);
			}
			in.close();
			// Decoded as UTF-8, whatever charset the server names.
			return data.toString("UTF-8");
		} catch (Exception e) {
			// Only the part of the URL before '?' is logged, so query parameters stay out of the
			// log.
			LogUtil.e("NetworkUtilities", url.split("\\?")[0] + " " + e);
			return null;
		} finally {
			if (conn != null) {
				// Runs on every path, including the early null return.
				conn.disconnect();
			}
		}
	}

	/** Runs the task on a new thread and returns that thread. */
	public static Thread performOnBackgroundThread(Runnable runnable) {
		// Starts a new thread on each call; the returned Thread is the caller's only handle to it.
		Thread thread = new Thread(runnable);
		thread.start();
		return thread;
	}
}
