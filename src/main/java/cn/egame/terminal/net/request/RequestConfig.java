/*
 * Plain holder of request settings, filled only through RequestConfigBuilder in the same package.
 * The values -1 and null are the field defaults.
 */
package cn.egame.terminal.net.request;

import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;

public class RequestConfig {
	protected int connectTimeout = -1;
	protected int readTimeout = -1;

	protected Map params = null;
	protected int retryCount = -1;

	protected HttpEntity entity = null;
	protected List formParams = null;
	protected HttpHost proxy = null;

	protected String tag = null;

	protected int method = -1;

	RequestConfig() {
	}
}
