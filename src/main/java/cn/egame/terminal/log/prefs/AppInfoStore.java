/*
 * Stores the log module's settings as key–value pairs in one private SharedPreferences file,
 * through static getters and setters that take a Context. Every setter writes one key and commits
 * it synchronously, so the value is on disk when the call returns. Every getter reopens the file
 * and returns a fixed default when the key is missing.
 */
package cn.egame.terminal.log.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AppInfoStore {
	
	public static String getAppKey(Context context) {
		return getPrefs(context).getString("app_key", "");
	}

	public static void setAppKey(Context context, String key) {
		SharedPreferences.Editor ed = getPrefs(context).edit();
		ed.putString("app_key", key);
		ed.commit();
	}

	/**
	 * 获取渠道Id
	 * 
	 * @param context
	 * @return
	 */
	public static String getChannelId(Context context) {
		return getPrefs(context).getString("channel_id", "");
	}

	public static void setChannelId(Context context, String channelId) {
		SharedPreferences.Editor ed = getPrefs(context).edit();
		ed.putString("channel_id", channelId);
		ed.commit();
	}
	

	/**
	 * Times read 0 when never stored; SessionGate treats an update time of 0 as a reason to start
	 * a new session.
	 */
	public static long getSessionTime(Context context) {
		return getPrefs(context).getLong("session_time", 0);
	}

	public static void setSessionTime(Context context, long time) {
		SharedPreferences.Editor ed = getPrefs(context).edit();
		ed.putLong("session_time", time);
		ed.commit();
	}

	public static long getUpdateConfigTime(Context context) {
		return getPrefs(context).getLong("update_cfg_time", 0);
	}

	public static void setUpdateConfigTime(Context context, long time) {
		SharedPreferences.Editor ed = getPrefs(context).edit();
		ed.putLong("update_cfg_time", time);
		ed.commit();
	}

	public static String getFrom(Context context) {
		return getPrefs(context).getString("from", "");
	}

	public static void setFrom(Context context, String from) {
		SharedPreferences.Editor ed = getPrefs(context).edit();
		ed.putString("from", from);
		ed.commit();
	}

	public static int getRecordPolicy(Context context) {
		// Defaults to 1 when no policy has been stored.
		return getPrefs(context).getInt("record_policy", 1);
	}

	public static void setRecordPolicy(Context context, int policy) {
		SharedPreferences.Editor ed = getPrefs(context).edit();
		ed.putInt("record_policy", policy);
		ed.commit();
	}
	
	public static void setLogUrl(Context context, String url){
		SharedPreferences.Editor ed = getPrefs(context).edit();
		ed.putString("log_url", url);
		ed.commit();
	}
	
	public static String getLogUrl(Context context){
		return getPrefs(context).getString("log_url", "");
	}
	
	public static void setSessionId(Context context, String sid){
		SharedPreferences.Editor ed = getPrefs(context).edit();
		ed.putString("session_id", sid);
		ed.commit();
	}

	private static SharedPreferences getPrefs(Context context) {
		// Every key of this class lives in this one file, so clearing it resets all of them.
		return context.getSharedPreferences("cn_egame_sdk_log", Context.MODE_PRIVATE);
	}
	
}
