/*
 * Holds the shared server host and one access token, and sends requests through RequestSender with
 * that token added as a query parameter. Each reply goes through ApiCallbackAdapter, which asks
 * isTokenValid about it.
 */
package cn.egame.terminal.account.api;

import android.content.Context;
import android.text.TextUtils;

import cn.egame.terminal.net.util.QueryBuilder;
import cn.egame.terminal.account.login.AccessToken;
import cn.egame.terminal.network.RequestCallback;
import cn.egame.terminal.network.RequestSender;

import org.json.JSONObject;

public class ServerConfig {
	
	protected AccessToken token;
	protected Context context = null;

	private String accessToken;

	/**
	 * Static, so a change through setHost affects every instance and every URL built afterwards;
	 * null or empty hosts are ignored.
	 */
	private static String host = "open.play.cn";

	public static void setHost(String host) {
		if (!TextUtils.isEmpty(host)) {
			ServerConfig.host = host;
		}
	}

	protected ServerConfig(Context context, AccessToken token) {
		this.context = context;
		this.token = token;
		if (this.token != null) {
			// The token string is read once here, so later changes to the AccessToken object do
			// not reach requests sent by this instance.
			this.accessToken = token.getAccessToken();
		}
	}

	public static String getHttpUrl() {
		return "http://" + host;
	}

	public static String getHttpsUrl() {
		return "https://" + host;
	}

	/**
	 * 判断access token是否有效<br>
	 * access token无效错误码： <br>
	 * -260：无效的access token<br>
	 * -261：过期的access token<br>
	 * -262: 被屏蔽的access token<br>
	 * 
	 * @param jsonObject
	 *            返回的数据
	 * @return true-有效；false-无效
	 */
	boolean isTokenValid(JSONObject jsonObject) {
		// A reply without a code reads as 0, which counts as valid.
		int code = jsonObject.optInt("code", 0);
		switch (code) {
		case -260:
		case -261:
		case -262:
			return false;
		default:
			return true;
		}
	}

	protected void send(String url, QueryBuilder builder, int sendType,
			RequestCallback callback) {
		if (callback == null) {
			return;
		}

		ApiCallbackAdapter callbackAdapter = new ApiCallbackAdapter(this,
				callback);
		QueryBuilder newBuilder = builder.copy();
		newBuilder.addIfPresent("access_token", accessToken);

		// sendType 1 goes to RequestSender.sendAlt and any other value to send. The query string
		// is appended directly, so callers' URLs end in '?'.
		switch (sendType) {
		case 1:
			RequestSender.sendAlt(url + newBuilder.toString(), callbackAdapter);
			break;

		default:
			RequestSender.send(url + newBuilder.toString(), callbackAdapter);
			break;
		}
	}

	protected void request(String url, int sendType, RequestCallback callback) {
		send(url, new QueryBuilder(), sendType, callback);
	}
}
