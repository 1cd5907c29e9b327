/*
 * Records named events and page visits and groups them into sessions whose state sits in static
 * fields shared by every caller and mirrored to AppInfoStore. Each public entry point builds an
 * EventEntry or PageSession and posts the work onto the shared background handler from LogManager.
 * Because of this, getInstance must run before handler is touched. startSession stamps
 * lastEventTime and may start a new session id. A later page log measures its duration from that
 * stamp.
 */
package cn.egame.terminal.log.core;

import android.content.Context;
import android.text.TextUtils;

import cn.egame.terminal.log.prefs.AppInfoStore;
import cn.egame.terminal.log.model.EventEntry;
import cn.egame.terminal.log.model.PageSession;
import cn.egame.terminal.device.DeviceUtil;
import cn.egame.terminal.device.Md5Utils;
import cn.egame.terminal.logcache.io.DeviceInfo;

import java.util.Map;

/**
 * Class: EventLogger<br/>
 * Description: 游戏及页面事件统计器<br/>
 * (事件记录器)<br/>
 * 
 */
public class EventLogger extends LogManager {
	/**
	 * Created lazily by getInstance, and creating it also starts the background handler thread.
	 */
	private static EventLogger instance = null;
	/**
	 * A gap longer than 30 s since the stored session time ends the session.
	 */
	private static long sessionTimeoutMs = 30000L;
	private static String sessionId = "";
	private static long lastEventTime = 0L;
	private static long currentEventTime = 0L;
	private static long durationMs = 0L;

	private EventLogger(Context context) {
		super(context);
	}

	public static void logEvent(Context context, String eventName, Map params) {
		EventEntry entry = new EventEntry();
		entry.eventKey = eventName;
		entry.extras = params;
		// The id is read on the calling thread when the event is logged, not when the posted task
		// runs.
		entry.sessionId = sessionId;
		dispatchEvent(context, entry);
	}

	public static void logWithParams(Context context, Map params) {
		// Forces the singleton, and with it handler, into existence before posting.
		getInstance(context);
		handler.post(new Runnable() {
			@Override
			public void run() {
				EventLogger.sendPageSession(context, params);
			}
		});
	}

	private static void dispatchEvent(Context context, EventEntry entry) {
		getInstance(context);
		handler.post(new Runnable() {
			@Override
			public void run() {
				EventLogger.sendEntry(context, entry);
			}
		});
	}

	public static void logEventWithoutParams(Context context, String eventName) {
		logEvent(context, eventName, null);
	}

	public static void startSession(Context context) {
		getInstance(context);
		handler.post(new Runnable() {
			@Override
			public void run() {
				EventLogger.updateSession(context);
			}
		});
	}

	private static void sendPageSession(Context context, Map params) {
		currentEventTime = System.currentTimeMillis();
		// Storing this time makes the next isSessionExpired measure idle time from the most recent
		// page log.
		AppInfoStore.setSessionTime(context, currentEventTime);
		durationMs = currentEventTime - lastEventTime;
		// Example: startSession at 1000 and a page log at 4500 give 3500 ms; a negative gap, such
		// as after a clock change, becomes 0.
		if (durationMs <= 0L) {
			durationMs = 0L;
		}
		PageSession event = new PageSession();
		// The page name is the runtime class name of the context that was passed in.
		event.pageName = context.getClass().getName();
		event.sessionId = sessionId;
		event.pageStart = lastEventTime;
		event.pageEnd = currentEventTime;
		event.pageDuration = durationMs;
		event.extras = params;
		submitEntry(context, event);
	}

	public static void logWithoutParams(Context context) {
		logWithParams(context, null);
	}

	protected static EventLogger getInstance(Context context) {
		if (instance == null) {
			synchronized (EventLogger.class) {
				if (instance == null) {
					instance = new EventLogger(context);
				}
			}
		}
		return instance;
	}

	private static void sendEntry(Context context, EventEntry entry) {
		submitEntry(context, entry);
	}

	static void updateSession(Context context) {
		// isSessionExpired comes first so that it always runs and can start a new id even without
		// Wi-Fi. Cached records are uploaded only when a new session begins on Wi-Fi.
		if ((isSessionExpired(context))
				&& (DeviceUtil.isWifiConnected(context))) {
			uploadPending(context);
		}
		// Marks the page start that the next sendPageSession measures from.
		lastEventTime = System.currentTimeMillis();
	}

	// starts a new session when the old one timed out or none exists yet
	private static boolean isSessionExpired(Context context) {
		long timestamp = System.currentTimeMillis();
		long prevTimestamp = AppInfoStore.getSessionTime(context);
		// Example: stored time 10000 and now 35000 give a gap of 25000, which is at most 30000, so
		// a set id is kept. At 45000 a new id is created. Until createSessionId has assigned an
		// id, the isEmpty test treats the session as missing.
		if (((timestamp - prevTimestamp <= sessionTimeoutMs) && !(TextUtils
				.isEmpty(sessionId)))) {
			return false;
		}
		createSessionId(context);
		return true;
	}

	private static String createSessionId(Context context) {
		String appKey = DeviceInfo.getAppKey(context);
		if (TextUtils.isEmpty(appKey)) {
			appKey = "EgameApp";
		}
		long currentTime = System.currentTimeMillis();
		// The id is the MD5 of the app key plus the current millis, with a fixed key used when
		// none is configured.
		sessionId = Md5Utils.md5(appKey + currentTime);
		AppInfoStore.setSessionId(context, sessionId);
		AppInfoStore.setSessionTime(context, currentTime);
		return sessionId;
	}
}
