/*
 * The fields are package-private and read directly by LogClient, which takes this object only when
 * init receives a non-null one.
 */
package cn.egame.terminal.net.request;

import java.util.HashMap;
import java.util.Map;

/**
 * Default settings of a LogClient, made by RequestBuilder: the retry count, the cache flag, the
 * headers and parameters sent with every request, and the RequestConfig used when a request
 * comes without one.
 */
public class HttpRequest2 {
	int retryCount;
	boolean cacheEnabled;
	Map headers;
	HashMap params;
	RequestConfig config;
}
