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
		RequestConfig localRequestConfig = new RequestConfig();
		localRequestConfig.readTimeout = this.readTimeout;
		localRequestConfig.connectTimeout = this.connectTimeout;
		localRequestConfig.retryCount = this.retryCount;

		localRequestConfig.params = this.params;
		localRequestConfig.formParams = this.formParams;
		localRequestConfig.proxy = this.proxy;
		localRequestConfig.tag = this.tag;
		localRequestConfig.entity = this.entity;

		// a request with a body is always sent as method 1
		if (this.entity != null)
			localRequestConfig.method = 1;
		else
			localRequestConfig.method = this.method;
		return localRequestConfig;
	}

	public RequestConfigBuilder setReadTimeout(int paramInt) {
		this.readTimeout = paramInt;
		return this;
	}

	public RequestConfigBuilder setTag(String paramString) {
		this.tag = (TextUtils.isEmpty(paramString) ? "" : paramString);
		return this;
	}

	public RequestConfigBuilder setFormEntity(List paramList) {
		return setFormEntityWithCharset(paramList, "utf-8");
	}

	public RequestConfigBuilder setFormEntityWithCharset(List paramList,
			String paramString) {
		try {
			UrlEncodedFormEntity localUrlEncodedFormEntity = new UrlEncodedFormEntity(
					paramList, paramString);
			this.entity = localUrlEncodedFormEntity;
			return this;
		} catch (UnsupportedEncodingException localUnsupportedEncodingException) {
			throw new IllegalArgumentException(
					localUnsupportedEncodingException.getLocalizedMessage());
		}
	}

	public RequestConfigBuilder setParams(Map paramMap) {
		this.params = paramMap;
		return this;
	}

	public RequestConfigBuilder setRetryCount(int paramInt) {
		this.retryCount = paramInt;
		return this;
	}

	public RequestConfigBuilder setMethod(int paramInt) {
		if (paramInt == 1)
			this.method = 1;
		return this;
	}
}
