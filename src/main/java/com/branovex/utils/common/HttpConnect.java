/*
 * Sends blocking HTTP requests and returns the reply body decoded as UTF-8. Every public method
 * ends in request(). GET passes a null form; POST passes the url-encoded params from encode(). Any
 * status other than 200 throws. The connection is dropped on every path, so each call opens a
 * fresh connection.
 */
package com.branovex.utils.common;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Blocking HTTP GET and POST that return the reply body as text (UTF-8).
 */
public class HttpConnect {

	private static final int TIMEOUT = 15000;

	public static String getHttpString(String url) throws Exception {
		return request(url, null, TIMEOUT);
	}

	public static String getHttpString(String url, int timeout) throws Exception {
		return request(url, null, timeout);
	}

	/** GET with params added to the query of url. */
	public static String getHttpString(String url, List<NameValuePair> params) throws Exception {
		String query = encode(params);
		if (query.length() > 0) {
			// Joins the query correctly for each shape of url: "a" gives "a?k=v", "a?" gives
			// "a?k=v", and "a?x=1" gives "a?x=1&k=v".
			url += (url.indexOf('?') < 0 ? "?" : url.endsWith("?") || url.endsWith("&") ? "" : "&") + query;
		}
		return request(url, null, TIMEOUT);
	}

	/** POST of params as a form. */
	public static String postHttpString(String url, List<NameValuePair> params) throws Exception {
		// encode() never returns null, so this always sends a POST, even with an empty body when
		// params is null or empty.
		return request(url, encode(params), TIMEOUT);
	}

	private static String encode(List<NameValuePair> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (NameValuePair pair : params) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// A null value is sent as an empty value ("k="); names and values are encoded as
				// UTF-8.
				sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	private static String request(String url, String form, int timeout) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			// A non-null form is what switches the request to POST; the body must be written
			// before getResponseCode() sends the request.
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			// Only 200 counts as success; 201, 204 or a redirect that was not followed all throw,
			// with the status and url in the message.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " from " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads until read() returns 0 or -1.
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			// Runs on success and on every exception, including the status check above.
			conn.disconnect();
		}
	}
}
