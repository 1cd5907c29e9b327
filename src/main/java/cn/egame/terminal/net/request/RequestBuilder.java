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
		HttpRequest2 localHttpRequest2 = new HttpRequest2();
		if (this.config == null)
			this.config = new RequestConfigBuilder().build();
		localHttpRequest2.retryCount = this.retryCount;
		localHttpRequest2.cacheEnabled = this.cacheEnabled;
		localHttpRequest2.headers = this.headers;
		localHttpRequest2.params = this.params;
		localHttpRequest2.config = this.config;
		return localHttpRequest2;
	}

	public RequestBuilder setConfig(RequestConfig paramRequestConfig) {
		this.config = paramRequestConfig;
		return this;
	}

	public RequestBuilder putParams(HashMap paramHashMap) {
		this.params.putAll(paramHashMap);
		return this;
	}

	public RequestBuilder setCacheEnabled(boolean paramBoolean) {
		this.cacheEnabled = paramBoolean;
		return this;
	}
}
