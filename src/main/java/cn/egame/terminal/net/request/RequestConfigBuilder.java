/*
 * Fluent builder for RequestConfig. Its defaults are 15 s connect and read timeouts, 4 retries and
 * method 0. Each setter returns the builder so calls can be chained. build copies every field into
 * a new config.
 */
package cn.egame.terminal.net.request;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class RequestConfigBuilder {
	private int connectTimeout = 15000;
	private int readTimeout = 15000;
	private int retryCount = 4;
	private Map params = null;
	private List formParams = null;
	private HttpEntity entity = null;
	private HttpHost proxy = null;
	private String tag = null;
	private int method = 0;

	public RequestConfig build() {
		RequestConfig config = new RequestConfig();
		config.readTimeout = this.readTimeout;
		config.connectTimeout = this.connectTimeout;
		config.retryCount = this.retryCount;

		config.params = this.params;
		config.formParams = this.formParams;
		config.proxy = this.proxy;
		config.tag = this.tag;
		config.entity = this.entity;

		// a request with a body is always sent as method 1
		if (this.entity != null)
			config.method = 1;
		else
			config.method = this.method;
		return config;
	}

	public RequestConfigBuilder setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
		return this;
	}

	public RequestConfigBuilder setTag(String tag) {
		// A null or empty tag is stored as an empty string.
		this.tag = (TextUtils.isEmpty(tag) ? "" : tag);
		return this;
	}

	public RequestConfigBuilder setFormEntity(List formParams) {
		return setFormEntityWithCharset(formParams, "utf-8");
	}

	public RequestConfigBuilder setFormEntityWithCharset(List formParams,
			String charset) {
		// Wraps the list in a URL-encoded form entity, so build will force method 1. An
		// unsupported charset surfaces as IllegalArgumentException.
		try {
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
					formParams, charset);
			this.entity = formEntity;
			return this;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(
					e.getLocalizedMessage());
		}
	}

	public RequestConfigBuilder setParams(Map params) {
		// The map is kept by reference, not copied.
		this.params = params;
		return this;
	}

	public RequestConfigBuilder setRetryCount(int retryCount) {
		this.retryCount = retryCount;
		return this;
	}

	public RequestConfigBuilder setMethod(int method) {
		// Only 1 is accepted and any other value leaves the method unchanged, so once set to 1 it
		// cannot go back to 0.
		if (method == 1)
			this.method = 1;
		return this;
	}
}
