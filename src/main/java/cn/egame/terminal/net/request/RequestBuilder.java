/*
 * Collects retry, cache, header and parameter settings and copies them into an HttpRequest2 in
 * build.
 */
package cn.egame.terminal.net.request;

import java.util.HashMap;
import java.util.Map;

public class RequestBuilder {
	private int retryCount = 0;
	private boolean cacheEnabled = false;
	private Map headers = null;
	private HashMap params = new HashMap();
	private RequestConfig config = null;

	public RequestBuilder() {
		this.headers = new HashMap();
	}

	public HttpRequest2 build() {
		HttpRequest2 request = new HttpRequest2();
		// Without an explicit config, build creates one with the RequestConfigBuilder defaults and
		// keeps it for later builds.
		if (this.config == null)
			this.config = new RequestConfigBuilder().build();
		request.retryCount = this.retryCount;
		request.cacheEnabled = this.cacheEnabled;
		// The maps are assigned by reference, so changes after build still reach the request.
		request.headers = this.headers;
		request.params = this.params;
		request.config = this.config;
		return request;
	}

	public RequestBuilder setConfig(RequestConfig config) {
		this.config = config;
		return this;
	}

	public RequestBuilder putParams(HashMap params) {
		// Parameters accumulate across calls, and a repeated key overwrites the earlier value.
		this.params.putAll(params);
		return this;
	}

	public RequestBuilder setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
		return this;
	}
}
