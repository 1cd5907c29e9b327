/*
 * Base for the log recorders. It owns the background thread, decides whether each formatted record
 * is posted now or appended to the file cache, and replays that cache later. The constructor
 * starts the thread and queues initMetadata, which loads manifest keys, device info and remote
 * config. Later work is posted to the same handler, so it runs after that setup. The upload policy
 * and log URL come from the remote config and persist in AppInfoStore.
 */
package cn.egame.terminal.log.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import cn.egame.terminal.net.request.RequestConfig;
import cn.egame.terminal.net.request.RequestConfigBuilder;
import cn.egame.terminal.net.util.Logger;
import cn.egame.terminal.log.prefs.AppInfoStore;
import cn.egame.terminal.log.model.LogRecord;
import cn.egame.terminal.device.DeviceUtil;
import cn.egame.terminal.logcache.LogGateway;
import cn.egame.terminal.logcache.io.DeviceInfo;
import cn.egame.terminal.logcache.io.FileCache;
import cn.egame.terminal.logcache.io.LineCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class: LogManager<br/>
 * Description: 日志收集器基类<br/>
 * (日志管理类)<br/>
 * 
 */
public class LogManager {
	/**
	 * Built-in endpoint, used while no configured URL is known.
	 */
	private static String logUrl = "http://log.example/api/v2/game/log.json";
	/**
	 * Loaded from AppInfoStore at startup and replaced whenever remote config returns a log URL.
	 */
	private static String configuredUrl = null;

	/**
	 * Shared by all subclasses, and posted tasks run one at a time on the single HandlerThread.
	 */
	protected static Handler handler = null;

	protected LogManager(Context context) {
		HandlerThread thread = new HandlerThread("EgameLog");
		thread.start();
		handler = new Handler(thread.getLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				LogManager.initMetadata(context);
			}
		});
	}

	protected static void initMetadata(Context context) {
		ApplicationInfo appInfo = null;
		Bundle metaData = null;
		try {
			// GET_META_DATA is needed so that appInfo.metaData is filled in.
			appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.debug("EGAME_LOG",
					e.getLocalizedMessage());
		}
		if (appInfo != null)
			metaData = appInfo.metaData;
		if (metaData != null) {
			// String.valueOf turns a missing meta-data key into the text "null" rather than null.
			DeviceInfo.setAppKey(context,
					String.valueOf(metaData.get("egame_app_key")));
			DeviceInfo.setChannelId(context,
					String.valueOf(metaData.get("egame_channel_id")));
			DeviceInfo.setFrom(context,
					String.valueOf(metaData.get("egame_sdk_from")));
		}
		DeviceInfo.loadDeviceInfo(context);
		configuredUrl = AppInfoStore.getLogUrl(context);
		// The config fetch runs synchronously on the log thread and is skipped when offline, which
		// keeps the stored policy.
		if (DeviceUtil.isNetworkAvailable(context))
			fetchRemoteConfig(context);
	}

	protected static void submitEntry(Context context, LogRecord entry) {
		String body = DeviceInfo.buildQuery(context, entry);
		// Only policy 1 combined with Wi-Fi sends now; every other case appends the record to the
		// file cache.
		if ((AppInfoStore.getRecordPolicy(context) == 1)
				&& (DeviceUtil.isWifiConnected(context)))
			postRecord(context, body);
		else
			storeRecord(context, body);
	}

	protected static void uploadPending(final Context context) {
		FileCache.readLogFile(context, new LineCallback() {
			@Override
			public void onLine(String line) {
				// Each cached line is posted on its own, and a failed post is written back to the
				// cache.
				LogManager.postRecord(context, line);
			}
		});
	}

	private static void postRecord(Context context, String body) {
		HashMap params = new HashMap();
		params.put("req_log", body);
		// Uses method 1, a 10 s read timeout and 2 retries.
		RequestConfig config = new RequestConfigBuilder()
				.setMethod(1).setParams(params).setReadTimeout(10000)
				.setRetryCount(2).build();
		String response = LogGateway.send(getLogUrl(), config);
		// An empty response counts as failure, so the body returns to the file cache for the next
		// upload.
		if (TextUtils.isEmpty(response)) {
			storeRecord(context, body);
		}
	}

	/**
	 * The log_url from the server's config when one came, else the built-in address.
	 */
	public static String getLogUrl() {
		return TextUtils.isEmpty(configuredUrl) ? logUrl : configuredUrl;
	}

	private static void fetchRemoteConfig(Context context) {
		String configUrl = "http://log.example/api/v2/game/log/config.json" + "?app_key="
				+ DeviceInfo.getAppKey(context);
		String response = LogGateway.send(configUrl, null);
		if (!(TextUtils.isEmpty(response))) {
			try {
				JSONObject json = new JSONObject(response);
				int code = json.getInt("code");
				// Settings change only for code 0. A log_switch_status of 1 enables immediate
				// posting and any other value means caching.
				if (code == 0) {
					json = json.getJSONObject("ext");
					if (json.getInt("log_switch_status") == 1) {
						AppInfoStore.setRecordPolicy(context, 1);
					} else {
						AppInfoStore.setRecordPolicy(context, 0);
					}
					String newLogUrl = json.optString("log_url");
					if (!TextUtils.isEmpty(newLogUrl)) {
						AppInfoStore.setLogUrl(context, newLogUrl);
						configuredUrl = newLogUrl;
					}
					AppInfoStore.setUpdateConfigTime(context,
							System.currentTimeMillis());
				}
			} catch (JSONException e) {
				Logger.debug("EGAME_LOG", "json error.");
				// Malformed JSON sets the policy to 1, which means immediate upload on Wi-Fi.
				AppInfoStore.setRecordPolicy(context, 1);
			}
		}
	}

	private static void storeRecord(Context context, String body) {
		FileCache.writeLogFile(context, body);
	}
}
