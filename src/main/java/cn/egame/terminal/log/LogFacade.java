/*
 * A lazily created, process-wide singleton around one LogClient. init must run before any request
 * to replace the client's defaults; otherwise the defaults built by a fresh RequestBuilder apply.
 */
package cn.egame.terminal.log;

import cn.egame.terminal.log.core.LogManager;
import cn.egame.terminal.net.callback.BytesCallback;
import cn.egame.terminal.net.request.HttpRequest2;
import cn.egame.terminal.net.request.LogClient;
import cn.egame.terminal.net.request.RequestConfig;
import cn.egame.terminal.net.request.RequestConfigBuilder;
import cn.egame.terminal.net.util.QueryBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The SDK's shared entry: one LogClient set up by the application (init), used by RequestSender
 * and LogGateway when their own client is switched off, and the upload of event codes.
 */
public class LogFacade {
	private static LogFacade instance = null;
	private final LogClient client = new LogClient();

	/**
	 * Synchronized so that two threads calling it first at the same moment cannot create two
	 * instances, each with its own client.
	 */
	public static synchronized LogFacade getInstance() {
		if (instance == null) {
			instance = new LogFacade();
		}
		return instance;
	}

	public void init(HttpRequest2 request) {
		client.init(request);
	}

	public void request(String url, RequestConfig config, BytesCallback callback) {
		client.request(url, config, callback);
	}

	public void request(String url, BytesCallback callback) {
		client.request(url, null, callback);
	}

	public String send(String url, RequestConfig config) {
		return client.send(url, config);
	}

	/**
	 * Posts one log record (client_id and event_key) per code to the log server, off the calling
	 * thread.
	 */
	public void logEvent(final String clientId, final List codes) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Sends one request per code, in list order, on a single background thread. A
				// failed send returns null, and the loop goes on to the next code.
				for (Iterator i = codes.iterator(); i.hasNext();) {
					HashMap params = new HashMap();
					params.put("req_log", new QueryBuilder().addIfPresent("client_id", clientId)
							.addIfPresent("event_key", String.valueOf(i.next())).toString());
					// Method 1 makes LogClient POST the params as a form body. A retry count of 2
					// allows up to three attempts on an IOException. For codes [5, 7], two posts
					// go out, each with a req_log built from client_id and that event_key.
					send(LogManager.getLogUrl(), new RequestConfigBuilder().setMethod(1)
							.setParams(params).setRetryCount(2).build());
				}
			}
		}, "EgameLog").start();
	}
}
