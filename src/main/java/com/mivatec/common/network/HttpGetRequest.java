/*
 * Performs a blocking HTTP request over HttpURLConnection and returns the answer either fully read
 * into a result model or as a stream. getResponse and getResponseLongFile both go through connect,
 * which subclasses override to change how the request is sent. connect builds its connection
 * through open, so every request gets the same timeouts and cache setting.
 */
package com.mivatec.common.network;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A GET request: the parameters go into the query string of the URL, after '?' or, when the URL
 * already has a query, after '&'. Without parameters the URL is requested as given.
 */
public class HttpGetRequest implements AbstractHttpRequest
{
	/**
	 * In milliseconds, used for both the connect timeout and the read timeout.
	 */
	private static final int TIMEOUT = 15000;
	protected final HttpRequestParameters parameters;
	protected final String url;

	public HttpGetRequest(HttpRequestParameters parameters, String url)
	{
		this.parameters = parameters;
		this.url = url;
	}

	public String getRequestUrl()
	{
		return this.url;
	}

	public String getRequestBody()
	{
		// A null parameter set and an empty query both give "", which leaves the URL as it is.
		String query = this.parameters == null ? "" : this.parameters.getRequsetString();
		if (query.length() == 0)
		{
			return "";
		}
		// For the query "a=1", a URL without '?' gets "?a=1", and one that already ends in "?x=2"
		// gets "&a=1", so both join into a single query string.
		return (this.url.indexOf('?') < 0 ? "?" : "&") + query;
	}

	/** Opens the connection; a POST request overrides it to send its body. */
	protected HttpURLConnection connect(boolean nocache) throws IOException
	{
		return open(getRequestUrl() + getRequestBody(), nocache);
	}

	static HttpURLConnection open(String url, boolean nocache) throws IOException
	{
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		// With nocache true, the platform's response cache is off for this connection.
		conn.setUseCaches(!nocache);
		return conn;
	}

	/**
	 * Reads the whole answer as UTF-8 text. IsSucess is set only for HTTP 200; otherwise the
	 * status or the error message is in exception.
	 */
	@Override
	public HttpResponseResultModel getResponse(boolean nocache)
	{
		HttpResponseResultModel model = new HttpResponseResultModel();
		HttpURLConnection conn = null;
		try
		{
			conn = connect(nocache);
			// getResponseCode sends the request and waits for the status, within the timeouts set
			// in open.
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK)
			{
				// The result stays unset and IsSucess stays false, so HttpRequestHelper routes
				// this to httprequestException.
				model.setException("HTTP " + status);
				return model;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
			{
				out.write(buffer, 0, n);
			}
			in.close();
			model.setResult(out.toString("UTF-8"));
			model.setIsSucess(true);
		} catch (Exception e)
		{
			// Timeouts, unreachable hosts and errors thrown while connecting all end up here as
			// their text.
			model.setException(String.valueOf(e));
		} finally
		{
			if (conn != null)
			{
				// Runs on every path, including the early return for a non-200 status.
				conn.disconnect();
			}
		}
		return model;
	}

	/** The answer as a stream read in blocks of blocksize bytes; null when it cannot be had. */
	@Override
	public InputStream getResponseLongFile(int blocksize)
	{
		try
		{
			HttpURLConnection conn = connect(true);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				conn.disconnect();
				return null;
			}
			// The caller owns the stream and must close it; the connection stays open while the
			// stream is read.
			return new BufferedInputStream(conn.getInputStream(), blocksize);
		} catch (IOException e)
		{
			return null;
		}
	}

	static void write(OutputStream out, byte[] data) throws IOException
	{
		out.write(data);
		// Closing is part of the write: for a GZIPOutputStream it writes the gzip trailer, and for
		// a connection stream it ends the body.
		out.close();
	}
}
