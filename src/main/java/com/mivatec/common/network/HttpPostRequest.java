/*
 * Sends the parameters as a POST body, gzip-compressed when asked, by overriding how
 * HttpGetRequest builds its body and its connection. Reading the answer is inherited.
 */
package com.mivatec.common.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.zip.GZIPOutputStream;

/**
 * A form-encoded POST request: the URL is used as given, the parameters are the body, gzipped
 * (Content-Encoding: gzip) when asked.
 */
public class HttpPostRequest extends HttpGetRequest
{
	private final boolean gzip;

	public HttpPostRequest(HttpRequestParameters parameters, String url, boolean gzip)
	{
		super(parameters, url);
		this.gzip = gzip;
	}

	@Override
	public String getRequestBody()
	{
		// No '?' or '&' is added, because this text is sent as the body and not appended to the
		// URL.
		return this.parameters == null ? "" : this.parameters.getRequsetString();
	}

	@Override
	protected HttpURLConnection connect(boolean nocache) throws IOException
	{
		HttpURLConnection conn = open(getRequestUrl(), nocache);
		// DoOutput and the method must be set before getOutputStream is first called.
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		byte[] body = getRequestBody().getBytes("UTF-8");
		if (this.gzip)
		{
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			// write closes the gzip stream, which flushes its trailer into zipped; calling
			// toByteArray before that would give an incomplete stream.
			write(new GZIPOutputStream(zipped), body);
			body = zipped.toByteArray();
			conn.setRequestProperty("Content-Encoding", "gzip");
		}
		// The body is fully sent here, and the inherited getResponse then reads the status.
		write(conn.getOutputStream(), body);
		return conn;
	}
}
