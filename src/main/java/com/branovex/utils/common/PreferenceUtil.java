/*
 * Wraps Android SharedPreferences in static getter and setter pairs that persist app state:
 * endpoint URL overrides, ids, flags, timestamps, counters, device values and cached JSON. Most
 * pairs use the default preferences file. Others open named files: SHARED_GAME, HAS_SHOTCUT,
 * DEVICE_PARAMS, USER_COIN, SHARED_CACHE_DATA, EGAME_DEBUG, EGAME_OPEN_GAME and KEY_ADVERT. A
 * getter must read the same file and key its setter wrote, or it returns its default. Every setter
 * ends with commit(), which writes synchronously, so a getter called afterwards in the same
 * process sees the new value.
 */
package com.branovex.utils.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.branovex.config.ApiUrls;
import com.branovex.utils.AccountManager;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * 保存偏好设置的帮助类
 * 
 */
public class PreferenceUtil {
	/**
	 * 保存查询游戏内容
	 * 
	 * @param context
	 * @param gameContent
	 */
	public static void setFindGameContent(Context context, String gameContent) {
		// The default file is the one PreferenceManager derives from the app package. Putting a
		// null string acts like removing the key, so getFindGame then returns "".
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(FIND_GAME, gameContent).commit();
	}

	/**
	 * 获得查询游戏内容
	 * 
	 * @param context
	 * @return
	 */
	public static String getFindGame(Context context) {
		// Returns "" rather than null when nothing is stored, so callers can test emptiness
		// without a null guard.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(FIND_GAME, "");
	}

	/**
	 * 保存查询游戏服务上次运行时间
	 * 
	 * @param context
	 * @param lastRunTime
	 */
	public static void setFindGameTime(Context context, long lastRunTime) {
		// Written to the SHARED_GAME file, not the default file, so getFindGameTime must open that
		// same file or it reads 0.
		context.getSharedPreferences(SHARED_GAME, Context.MODE_PRIVATE).edit().putLong(EGAME_FINDGAME_TIME, lastRunTime).commit();
	}

	/**
	 * 获得查询游戏服务上次运行时间
	 * 
	 * @param context
	 * @return
	 */
	public static long getFindGameTime(Context context) {
		// 0 means no run was ever recorded. A caller computing now minus this value gets the whole
		// epoch offset, so any interval check passes on the first run.
		return context.getSharedPreferences(SHARED_GAME, Context.MODE_PRIVATE).getLong(EGAME_FINDGAME_TIME, 0);
	}

	/**
	 * 保存GameId
	 * 
	 * @param context
	 */
	public static void setGameId(Context context, int gameId) {
		// Any int is accepted without a range check and replaces the previous id.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(GAME_ID, gameId).commit();
	}

	/**
	 * 获取GameId
	 * 
	 * @param context
	 * @return
	 */
	public static int getGameId(Context context) {
		// Defaults to 1 rather than 0, so an id that was never saved cannot be told apart from a
		// stored 1.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(GAME_ID, 1);
	}

	/**
	 * 保存门户的id
	 * 
	 * @param context
	 * @param webId
	 */
	public static void setWebId(Context context, int webId) {
		// Same int-overwrite rule as setGameId, under its own key, so the two ids never share a
		// value.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(WEB_ID, webId).commit();
	}

	/**
	 * 获取门户id
	 * 
	 * @param context
	 * @return
	 */
	public static int getWebId(Context context) {
		// Also defaults to 1 when unset.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(WEB_ID, 1);
	}

	/**
	 * 保存专题的id
	 * 
	 * @param context
	 * @param topicId
	 */
	public static void setTopicId(Context context, int topicId) {
		// Stores the topic id in the default file. setNewTopicDetailId uses a different key, so
		// the two topic values are independent.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(TOPIC_ID, topicId).commit();
	}

	/**
	 * 获取专题id
	 * 
	 * @param context
	 * @return
	 */
	public static int getTopicId(Context context) {
		// Defaults to 1, while getNewTopicDetailId defaults to 0.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(TOPIC_ID, 1);
	}

	/**
	 * 保存notifyId
	 * 
	 * @param context
	 * @param notifyId
	 */
	public static void setNotifyId(Context context, int notifyId) {
		// Replaces the stored notify id; no counter is kept here, so any increment is the caller's
		// job.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(NOTIFY_ID, notifyId).commit();
	}

	/**
	 * 获取notifyId
	 * 
	 * @param context
	 * @return
	 */
	public static int getNotifyId(Context context) {
		// Returns 1 when no notify id was ever saved.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(NOTIFY_ID,1);
	}

	/**
	 * 保存checkAccount接口
	 * 
	 * @param context
	 * @param url
	 */
	public static void setCheckAccountUrl(Context context, String url) {
		// Saves an override for the endpoint. Passing null removes it, and getCheckAccountUrl then
		// falls back to its built default.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(USER_CHECK_ACCOUNT, url).commit();
	}

	/**
	 * 获取checkAccount接口
	 * 
	 * @param context
	 * @return
	 */
	public static String getCheckAccountUrl(Context context) {
		// The default is rebuilt from AccountManager.BASE_URL on every call. It follows BASE_URL
		// only while no override is saved; once setCheckAccountUrl has stored a string, that
		// string wins whatever BASE_URL holds.
		String checkAccountUrl = AccountManager.BASE_URL + "/api/v1/user/check_account.json";
		return PreferenceManager.getDefaultSharedPreferences(context).getString(USER_CHECK_ACCOUNT, checkAccountUrl);
	}

	/**
	 * 保存phoneFormat接口
	 * 
	 * @param context
	 * @param url
	 */
	public static void setPhoneFormatUrl(Context context, String url) {
		// Override setter; a null value drops the override and restores the built default on the
		// next read.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PHONE_FORMAT_URL, url).commit();
	}

	/**
	 * 获取phoneFormat接口
	 * 
	 * @param context
	 * @return
	 */
	public static String getPhoneFormatUrl(Context context) {
		// Same override-or-default rule as getCheckAccountUrl, with the default path appended to
		// AccountManager.BASE_URL.
		String phoneFormatUrl = AccountManager.BASE_URL + "/api/v1/user/valid/phone/format.json";
		return PreferenceManager.getDefaultSharedPreferences(context).getString(PHONE_FORMAT_URL, phoneFormatUrl);
	}

	/**
	 * 保存oauth接口
	 * 
	 * @param context
	 * @param url
	 */
	public static void setOauthUrl(Context context, String url) {
		// Stores the access-token endpoint override under its own key, apart from the token-login
		// endpoint.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(USER_OAUTH_URL, url).commit();
	}

	/**
	 * 获取oauth接口
	 * 
	 * @param context
	 * @return
	 */
	public static String getOauthUrl(Context context) {
		// Default built from AccountManager.BASE_URL each call and used only when no override was
		// saved.
		String oauthUrl = AccountManager.BASE_URL + "/oauth/access_token";
		return PreferenceManager.getDefaultSharedPreferences(context).getString(USER_OAUTH_URL, oauthUrl);
	}

	/**
	 * 保存oauth_token接口
	 * 
	 * @param context
	 * @param url
	 */
	public static void setOauthTokenUrl(Context context, String url) {
		// Override for the token-login endpoint; it is kept apart from setOauthUrl, so changing
		// one does not move the other.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(USER_OAUTH_TOKEN_URL, url).commit();
	}

	/**
	 * 获取oauth_token接口
	 * 
	 * @param context
	 * @return
	 */
	public static String getOauthTokenUrl(Context context) {
		// Falls back to the BASE_URL-derived login path when no override exists.
		String oauthTokenUrl = AccountManager.BASE_URL + "/oauth/token/login";
		return PreferenceManager.getDefaultSharedPreferences(context).getString(USER_OAUTH_TOKEN_URL, oauthTokenUrl);
	}

	/**
	 * 保存account注册接口
	 * 
	 * @param context
	 * @param url
	 */
	public static void setUserRegisterUrl(Context context, String url) {
		// Registration endpoint override; it replaces any earlier value under the same key.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(USER_REGISTER_URL, url).commit();
	}

	/**
	 * 获取account注册接口
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserRegisterUrl(Context context) {
		// The local is named baseUrl, but it already holds the full default register endpoint, not
		// just the base.
		String baseUrl = AccountManager.BASE_URL + "/api/v1/user/register.json";
		return PreferenceManager.getDefaultSharedPreferences(context).getString(USER_REGISTER_URL, baseUrl);
	}

	/**
	 * 保存account用户信息接口
	 * 
	 * @param context
	 * @param url
	 */
	public static void setUserInfoUrl(Context context, String url) {
		// The key constant has a double underscore in its Java name, but its stored string value
		// is what persists.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(USER__INFO_URL, url).commit();
	}

	/**
	 * 获取account用户信息接口
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserInfoUrl(Context context) {
		// Default user-info endpoint built from AccountManager.BASE_URL when no override is
		// stored.
		String userUrl = AccountManager.BASE_URL + "/api/v1/user/info.json";
		return PreferenceManager.getDefaultSharedPreferences(context).getString(USER__INFO_URL, userUrl);
	}

	/**
	 * 保存account反向上网接口
	 * 
	 * @param context
	 * @param url
	 */
	public static void setReverseImsiUrl(Context context, String url) {
		// Override for the reverse-imsi endpoint.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(USER_REVERSE_IMSI, url).commit();
	}

	/**
	 * 获取account反向上网接口
	 * 
	 * @param context
	 * @return
	 */
	public static String getReverseImsiUrl(Context context) {
		// Default path sits under /api/v1/user/reverse; an override from setReverseImsiUrl
		// replaces it entirely, path included.
		String reverseIsmiUrl = AccountManager.BASE_URL + "/api/v1/user/reverse/imsi/phone.json";
		return PreferenceManager.getDefaultSharedPreferences(context).getString(USER_REVERSE_IMSI, reverseIsmiUrl);
	}

	/**
	 * 保存account省接口
	 * 
	 * @param context
	 * @param url
	 */
	public static void setProvinceUrl(Context context, String url) {
		// Province endpoint override, stored under the province_url key.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(USER_PROVINCE, url).commit();
	}

	/**
	 * 获取account省接口
	 * 
	 * @param context
	 * @return
	 */
	public static String getProvinceUrl(Context context) {
		// Unlike most account URLs here, the default path is under /api/v2 rather than /api/v1.
		String provinceUrl = AccountManager.BASE_URL + "/api/v2/sns/organization.json";
		return PreferenceManager.getDefaultSharedPreferences(context).getString(USER_PROVINCE, provinceUrl);
	}

	/**
	 * 保存account学校信息接口
	 * 
	 * @param context
	 * @param url
	 */
	public static void setSchoolInfoUrl(Context context, String url) {
		// School-info override under its own key, separate from the school-letter endpoint.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(USER_SCHOOL_INFO_URL, url).commit();
	}

	/**
	 * 获取account学校信息接口
	 * 
	 * @param context
	 * @return
	 */
	public static String getSchoolInfoUrl(Context context) {
		// Default built on /api/v2 like the province endpoint.
		String schoolUrl = AccountManager.BASE_URL + "/api/v2/sns/school/info.json";
		return PreferenceManager.getDefaultSharedPreferences(context).getString(USER_SCHOOL_INFO_URL, schoolUrl);
	}

	/**
	 * 保存account学校接口
	 * 
	 * @param context
	 * @param url
	 */
	public static void setSchoolLetterUrl(Context context, String url) {
		// The stored key string is school_url, whatever the Java constant is named, so readers of
		// the raw file see that name.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(USER__SCHOOL_LETTER_URL, url).commit();
	}

	/**
	 * 获取account学校接口
	 * 
	 * @param context
	 * @return
	 */
	public static String getSchoolLetterUrl(Context context) {
		// Default letter endpoint used when no override is saved.
		String letterUrl = AccountManager.BASE_URL + "/api/v2/sns/school/letter.json";
		return PreferenceManager.getDefaultSharedPreferences(context).getString(USER__SCHOOL_LETTER_URL, letterUrl);
	}

	/**
	 * 保存修改个人信息接口
	 * 
	 * @param context
	 * @param url
	 */
	public static void setSaveChangeUrl(Context context, String url) {
		// Override for the profile-update endpoint.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(USER_SAVE_CHANGE, url).commit();
	}

	/**
	 * 获取修改个人信息接口
	 * 
	 * @param context
	 * @return
	 */
	public static String getSaveChangeUrl(Context context) {
		// Default update endpoint from AccountManager.BASE_URL.
		String saveChange = AccountManager.BASE_URL + "/api/v1/user/update_info.json";
		return PreferenceManager.getDefaultSharedPreferences(context).getString(USER_SAVE_CHANGE, saveChange);
	}

	/**
	 * 保存上传头像接口
	 * 
	 * @param context
	 * @param url
	 */
	public static void setUploadPhotoUrl(Context context, String url) {
		// Upload endpoint override, stored under the photo_url key.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(USER_PHOTE_URL, url).commit();
	}

	/**
	 * 获取上传头像接口
	 * 
	 * @param context
	 * @return
	 */
	public static String getUploadPhotoUrl(Context context) {
		// Default upload path under /api/v1/sns.
		String photoUrl = AccountManager.BASE_URL + "/api/v1/sns/user/image/upload.json";
		return PreferenceManager.getDefaultSharedPreferences(context).getString(USER_PHOTE_URL, photoUrl);
	}

	/**
	 * 保存账号日志接口
	 * 
	 * @param context
	 * @param url
	 */
	public static void setLogUrl(Context context, String url) {
		// Log endpoint override. It is stored in the default file, not the EGAME_DEBUG file that
		// holds the log switch.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(USER_LOG_URL, url).commit();
	}

	/**
	 * 获取账号日志接口
	 * 
	 * @param context
	 * @return
	 */
	public static String getLogUrl(Context context) {
		// Unlike the account URLs above, this default uses ApiUrls.baseUrl instead of
		// AccountManager.BASE_URL, so changing one base affects only its own group of endpoints.
		String eGameUrl = ApiUrls.baseUrl + "/api/v2/egame/log.json";
		return PreferenceManager.getDefaultSharedPreferences(context).getString(USER_LOG_URL, eGameUrl);
	}

	/**
	 * 保存我的游戏接口
	 * 
	 * @param context
	 * @param url
	 */
	public static void setMyGameUrl(Context context, String url) {
		// My-game endpoint override.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(USER_MY_GAME, url).commit();
	}

	/**
	 * 获取我的游戏接口
	 * 
	 * @param context
	 * @return
	 */
	public static String getMyGameUrl(Context context) {
		// Also defaults from ApiUrls.baseUrl, so it follows that base until an override is saved.
		String myGameUrl = ApiUrls.baseUrl + "/api/v2/mobile/my_game.json";
		return PreferenceManager.getDefaultSharedPreferences(context).getString(USER_MY_GAME, myGameUrl);
	}

	/**
	 * 保存声音状态
	 * 
	 * @param context
	 * @param state
	 */
	public static void setVolumeState(Context context, boolean state) {
		// Persisted as a boolean under volume_state.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(VOLUME_STATE, state).commit();
	}

	/**
	 * 获取声音状态
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getVolumeState(Context context) {
		// Defaults to true, so sound reads as on until the user turns it off.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(VOLUME_STATE, true);
	}

	/**
	 * 设置查询 个人信息等的网络状态
	 * 
	 * @param context
	 * @param state
	 */
	public static void setNetWorkState(Context context, boolean state) {
		// Stores the network switch that getNetWorkState reads back.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(NETWORK_STATE, state).commit();
	}

	/**
	 * 获取查询 个人信息等的网络状态
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getNetWorkState(Context context) {
		// Defaults to true when the switch was never written.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(NETWORK_STATE, true);
	}

	/**
	 * 设置视频播放是否提示使用数据流量
	 * 
	 * @param context
	 * @param state
	 */
	public static void setVedioPlayTip(Context context, boolean state) {
		// Stores whether the mobile-data prompt should be shown before video playback.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(VEDIO_PLAY_TIP, state).commit();
	}

	/**
	 * 获取视频播放是否提示使用数据流量
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getVedioPlayTip(Context context) {
		// Defaults to true, so the prompt is on until a false is stored.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(VEDIO_PLAY_TIP, true);
	}

	/**
	 * 保存服务运行时间
	 * 
	 * @param context
	 * @param lastRunTime
	 */
	public static void setBackRunLastRunTime(Context context, long lastRunTime) {
		// Shares the SHARED_GAME file with the find-game timestamp under a different key, so the
		// two service times are tracked independently.
		context.getSharedPreferences(SHARED_GAME, Context.MODE_PRIVATE).edit().putLong(EGAME_BACKRUN_TIME, lastRunTime).commit();
	}

	/**
	 * 获得定时服务的上次运行时间
	 * 
	 * @param context
	 * @return
	 */
	public static long getBackRunLastRunTime(Context context) {
		// 0 when the scheduled service has never saved a run time.
		return context.getSharedPreferences(SHARED_GAME, Context.MODE_PRIVATE).getLong(EGAME_BACKRUN_TIME, 0);
	}

	/**
	 * 保存服务开关
	 * 
	 * @param context
	 * @param push_game
	 * @param push_message
	 */
	public static void setBackRunSetting(Context context, boolean push_game, boolean push_message) {
		// Both flags go through one editor and one commit, so they are persisted together in a
		// single write.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// The literal keys push_game and push_message appear only here and in getBackRunSetting;
		// renaming one side alone breaks the pairing.
		editor.putBoolean("push_game", push_game);
		editor.putBoolean("push_message", push_message);
		editor.commit();
	}

	/**
	 * 获得服务开关
	 * 
	 * @param context
	 * @return
	 */
	public static boolean[] getBackRunSetting(Context context) {
		// Index 0 holds push_game and index 1 holds push_message, matching the setter's parameter
		// order.
		boolean[] settings = new boolean[2];
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Both switches default to true, so before the first setBackRunSetting call every push
		// reads as enabled.
		settings[0] = preferences.getBoolean("push_game", true);
		settings[1] = preferences.getBoolean("push_message", true);
		return settings;
	}

	/**
	 * 记录本次更新游戏信息的时间
	 * 
	 * @param context
	 */
	public static void setLastSingleUpdateTime(Context context) {
		// Stamps the current wall-clock time instead of taking a parameter, so a device clock
		// change shifts later comparisons against it.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putLong(SINGLE_GAME_UPDATE_TIME, System.currentTimeMillis()).commit();
	}

	/**
	 * 获得上次更新游戏信息的时间
	 * 
	 * @param context
	 * @return
	 */
	public static long getLastSingleUpdateTime(Context context) {
		// Returns 0 when no game-info update was ever recorded.
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(SINGLE_GAME_UPDATE_TIME, 0);
	}

	/**
	 * 标记定时服务推送通知的时间
	 * 
	 * @param context
	 */
	public static void setUpdateNotifyTime(Context context, long time) {
		// Saves whatever time the caller passes; unlike setLastSingleUpdateTime, it does not read
		// the clock itself.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(LAST_UPDATE_NOTIFY, time).commit();
	}

	/**
	 * 获得上次推送通知的时间
	 * 
	 * @param context
	 * @return
	 */
	public static long getLastTimeUpdateNotifyTime(Context context) {
		// 0 if no notification time was ever marked.
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(LAST_UPDATE_NOTIFY, 0);
	}

	/**
	 * 标记检查更新时间
	 * 
	 * @param context
	 * @param lastUpdateTime
	 */
	public static void setUpdateAppTime(Context context, long lastUpdateTime) {
		// Caller supplies the time of the update check.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(APP_UPDATE, lastUpdateTime).commit();
	}

	/**
	 * 获得上次检查更新的时间
	 * 
	 * @param context
	 * @return
	 */
	public static long getLastTimeUpdateAppTime(Context context) {
		// 0 when no update check time has been saved.
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(APP_UPDATE, 0);
	}

	/**
	 * 传入非0值时，以当前时间保存为上次请求时间
	 * 
	 * @param context
	 * @param lastJobTime
	 */
	public static void setLastReqTime(Context context, long lastJobTime) {
		// Any non-zero argument, positive or negative, triggers the write, and the argument itself
		// is discarded in favor of System.currentTimeMillis(). For example, setLastReqTime(ctx,
		// 42) stores the current time, while setLastReqTime(ctx, 0) leaves the stored value
		// unchanged.
		if (lastJobTime != 0) {
			PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putLong(LAST_REQ_TIME, System.currentTimeMillis()).commit();
		}
	}

	/**
	 * 获得上次请求时间
	 * 
	 * @param context
	 * @return
	 */
	public static long getLastReqTime(Context context) {
		// Returns 0 until a non-zero call to setLastReqTime has stored a time.
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(LAST_REQ_TIME, 0);
	}
	
	/**
	 * The caller chooses the key, and it lands in the SHARED_GAME file next to backrunService,
	 * findGameService, maxTopicId, CHANNEL, SUBCHANNEL and phoneNum. A key equal to one of those
	 * overwrites it, and a later getString on a key now holding a long throws ClassCastException.
	 */
	public static void setColdTime(Context context, long lastColdTime,String key) {
			context.getSharedPreferences(SHARED_GAME, Context.MODE_PRIVATE).edit().putLong(key, lastColdTime).commit();
	}

	/**
	 * Returns 0 for a key never set, so a cooldown check computed as now minus this value treats
	 * the action as long expired.
	 */
	public static long getColdTime(Context context,String key) {
		return context.getSharedPreferences(SHARED_GAME, Context.MODE_PRIVATE).getLong(key, 0);
	}
	
	/**
	 * 保存上次登入应用程序时间
	 * 
	 * @param context
	 * @param lastLoginTime
	 */
	public static void setLoginInTime(Context context, long lastLoginTime) {
		// Caller-supplied login time, stored under LoginInTime in the default file.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putLong(LOGININTIME, lastLoginTime).commit();
	}

	/**
	 * 获得上次登入应用程序时间
	 * 
	 * @param context
	 * @return
	 */
	public static long getLoginInTime(Context context) {
		// 0 when no login time was saved.
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(LOGININTIME, 0);
	}
	
	/**
	 * 保存上次退出应用程序时间
	 * 
	 * @param context
	 * @param lastOutTime
	 */
	public static void setLoginOutTime(Context context, long lastOutTime) {
		// Logout time is stored separately, so callers can compute a session length as out minus
		// in.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putLong(LOGINOUTTIME, lastOutTime).commit();
	}

	/**
	 * 获得上次退出应用程序时间
	 * 
	 * @param context
	 * @return
	 */
	public static long getLoginOutTime(Context context) {
		// 0 when no logout time was saved. With both times unset, the difference is 0.
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(LOGINOUTTIME, 0);
	}
	
	/**
	 * 保存进入应用页面名称
	 * 
	 * @param context
	 * @param fileMapCurid
	 */
	public static void setLoginInPage(Context context, String fileMapCurid) {
		// The parameter is stored unchanged as the entry page name.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LOGININPAGE, fileMapCurid)
				.commit();
	}
	
	/**
	 * 获取进入应用页面名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getLoginInPage(Context context) {
		// "" when no entry page has been recorded.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(LOGININPAGE, "");
	}
	
	/**
	 * 保存上次进入应用页面名称
	 * 
	 * @param context
	 * @param lastInpage
	 */
	public static void setLastInPage(Context context, String lastInpage) {
		// Previous page name under lastInpage. Its key differs from LoginInPage, so both can hold
		// values at once.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LASTINPAGE, lastInpage)
				.commit();
	}

	/**
	 * 获取上次进入应用页面名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getLastInPage(Context context) {
		// "" when no previous page has been recorded.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(LASTINPAGE, "");
	}
	
	/**
	 * 以当前时间保存tokenTime
	 * 
	 * @param context
	 */
	public static void setTokenTime(Context context) {
		// Takes no time argument; it always records the moment of the call.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(TOKEN_TIME, System.currentTimeMillis())
				.commit();
	}

	/**
	 * 获取tokenTime
	 * 
	 * @param context
	 * @return
	 */
	public static long getTokenTime(Context context) {
		// 0 means no token time was recorded.
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(TOKEN_TIME, 0);
	}
	
	/**
	 * 保存Application渠道id
	 * 
	 * @param context
	 * @param channelId
	 */
	public static void setChannelId(Context context, String channelId) {
		// The channel id goes to the SHARED_GAME file, not the default file, so getChannelId must
		// open SHARED_GAME too.
		context.getSharedPreferences(SHARED_GAME, Context.MODE_PRIVATE).edit().putString(SHARE_LOG_KEY_CHANNEL, channelId).commit();
	}
	
	/**
	 * 获取Application渠道id
	 * 
	 * @param context
	 * @return
	 */
	public static String getChannelId(Context context) {
		// "" is returned when no channel id was ever saved.
		return context.getSharedPreferences(SHARED_GAME, Context.MODE_PRIVATE).getString(SHARE_LOG_KEY_CHANNEL, "");// 默认为空
	}
	
	/**
	 * 保存Application子渠道id
	 * 
	 * @param context
	 * @param subChannelId
	 */
	public static void setSubChannelId(Context context, String subChannelId) {
		// Subchannel id, stored beside the channel id in SHARED_GAME.
		context.getSharedPreferences(SHARED_GAME, Context.MODE_PRIVATE).edit().putString(SHARE_LOG_KEY_SUBCHANNEL, subChannelId).commit();
	}
	
	/**
	 * 获取Application子渠道id
	 * 
	 * @param context
	 * @return
	 */
	public static String getSubChannelId(Context context) {
		// Returns "" when unset, like getChannelId.
		return context.getSharedPreferences(SHARED_GAME, Context.MODE_PRIVATE).getString(SHARE_LOG_KEY_SUBCHANNEL, "");// 默认为空
	}
	
	/**
	 * 保存Application终端id
	 * 
	 * @param context
	 * @param termid
	 */
	public static void setTerminalId(Context context, String termid) {
		// Unlike the channel ids, the terminal id is stored in the default preferences file.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SHARE_LOG_KEY_TERMINALID, termid).commit();
	}
	
	/**
	 * 获取Application终端id
	 * 
	 * @param context
	 * @return
	 */
	public static String getTerminalId(Context context) {
		// The fallback here is the literal "100" instead of "", so an unset terminal id is never
		// empty.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(SHARE_LOG_KEY_TERMINALID, "100");
	}
	
	/**
	 * 保存已创建快捷方式
	 * 
	 * @param context
	 */
	public static void setHasShot(Context context) {
		// HAS_SHOTCUT is both the file name and the key inside it, so setHasShotByName(context,
		// HAS_SHOTCUT) sets this same flag.
		context.getSharedPreferences(HAS_SHOTCUT, Context.MODE_PRIVATE).edit().putBoolean(HAS_SHOTCUT, true).commit();
	}

	/**
	 * 按快捷方式名称保存已创建快捷方式
	 * 
	 * @param context
	 * @param name
	 */
	public static void setHasShotByName(Context context,String name) {
		// Each name gets its own boolean in the HAS_SHOTCUT file. Only true is ever written, and
		// no method here clears it.
		context.getSharedPreferences(HAS_SHOTCUT, Context.MODE_PRIVATE).edit().putBoolean(name, true).commit();
	}
	
	/**
	 * 获取是否已创建快捷方式
	 * 
	 * @param context
	 * @return
	 */
	public static boolean hasShot(Context context) {
		// false until setHasShot has run once.
		return context.getSharedPreferences(HAS_SHOTCUT, Context.MODE_PRIVATE).getBoolean(HAS_SHOTCUT, false);
	}
	
	/**
	 * 根据不同快捷方式名称获取是否有快捷方式
	 * @param context
	 * @param name
	 * @return
	 */
	public static boolean hasShotByName(Context context,String name){
		// false for any name never passed to setHasShotByName.
		return context.getSharedPreferences(HAS_SHOTCUT, Context.MODE_PRIVATE).getBoolean(name, false);
	}

	/**
	 * 保存隐藏广告id
	 * 
	 * @param context
	 * @param hidden_id
	 */
	public static void setHiddenId(Context context, int hidden_id) {
		// Replaces the stored hidden-advert id.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(HIDDEN_ID, hidden_id).commit();
	}

	/**
	 * Returns 0 when no hidden-advert id was saved.
	 */
	public static int getHiddenId(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(HIDDEN_ID, 0);
	}

	/**
	 * 设置choice广告
	 * 
	 * @param context
	 * @param choice_id
	 */
	public static void setChoiceId(Context context, int choice_id) {
		// Replaces the stored choice-advert id under its own key.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(CHOICENESS_ID, choice_id).commit();
	}

	/**
	 * 0 when unset, like getHiddenId.
	 */
	public static int getChoiceId(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(CHOICENESS_ID, 0);
	}

	/**
	 * 保存item id
	 * 
	 * @param context
	 * @param item_id
	 */
	public static void setItemId(Context context, int item_id) {
		// Stored under the itemId key in the default file.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(ITEM_ID, item_id).commit();
	}

	/**
	 * Defaults to 1, unlike the advert ids, which default to 0.
	 */
	public static int getItemId(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(ITEM_ID, 1);
	}

	/**
	 * 保存topic id
	 * 
	 * @param context
	 * @param topic_id
	 */
	public static void setNewTopicDetailId(Context context, int topic_id) {
		// Stored under new_topic_id, separate from the topicId key used by setTopicId.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(NEW_TOPIC_DETAIL_ID, topic_id).commit();
	}

	/**
	 * Returns 0 when unset.
	 */
	public static int getNewTopicDetailId(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(NEW_TOPIC_DETAIL_ID, 0);
	}

	/**
	 * 保存snsId
	 * 
	 * @param context
	 * @param snsId
	 */
	public static void setSnsMsgId(Context context, int snsId) {
		// Stored under the snsId key.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(SNS_ID, snsId).commit();
	}

	/**
	 * Defaults to 1 when no id was saved.
	 */
	public static int getSnsMsgId(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(SNS_ID, 1);
	}

	/**
	 * 是否显示了回复内容提示框
	 * 
	 * @param context
	 * @param type
	 */
	public static void setReplyContentClickState(Context context, String type) {
		// The caller's type string is used directly as a key in the default file, shared with
		// every fixed key in this class. A type equal to token, for example, would replace the
		// token string with a boolean and make getToken throw ClassCastException.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(type, true).commit();
	}
	
	/**
	 * 获取是否显示了回复内容提示框
	 * 
	 * @param context
	 * @param type
	 * @return
	 */
	public static boolean getReplyContentState(Context context, String type) {
		// false for a type that was never marked.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(type, false);
	}

	/**
	 * 是否进入过专区
	 * 
	 * @param context
	 * @param type
	 */
	public static void setIsGuessLike(Context context, String type) {
		// Writes exactly what setReplyContentClickState writes, true under the given key in the
		// default file, so passing the same type to both sets one shared flag.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(type, true).commit();
	}
	
	/**
	 * 获取是否进入过专区
	 * 
	 * @param context
	 * @param type
	 * @return
	 */
	public static boolean getIsGuessLike(Context context, String type) {
		// false until the type has been marked by either setter.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(type, false);
	}

	/**
	 * 保存maxTopicId
	 * 
	 * @param context
	 * @param maxTopicId
	 */
	public static void setMaxTopicId(Context context, int maxTopicId) {
		// Stored in SHARED_GAME, not the default file.
		context.getSharedPreferences(SHARED_GAME, Context.MODE_PRIVATE).edit().putInt(MAX_TOPIC_ID, maxTopicId).commit();
	}

	/**
	 * 获取maxTopicId
	 * 
	 * @param context
	 */
	public static int getMaxTopicId(Context context) {
		// Returns 0 when no maximum has been saved.
		return context.getSharedPreferences(SHARED_GAME, Context.MODE_PRIVATE).getInt(MAX_TOPIC_ID, 0);
	}

	/**
	 * Each string value below is the name persisted on the device. Changing a value leaves the old
	 * entry behind and makes its getter return the default.
	 */
	private static final String NEW_TOPIC_DETAIL_ID = "new_topic_id";
	private static final String CHOICENESS_ID = "advert_choiceness_id";
	private static final String HIDDEN_ID = "advert_hidden_id";
	private static final String ITEM_ID = "itemId";
	private static final String SNS_ID = "snsId";
	private static final String FAV_NUM = "fav";
	private static final String INSTALL_NUM = "install";
	private static final String UPDATE_NUM = "update";
	private static final String DOWN_NUM = "download";
	/**
	 * A file name, not a key: setCacheJson and getCacheJson open this file.
	 */
	public static final String SHARED_CACHE_DATA = "cache_data";

	/**
	 * Keys for setTokenExpires and setToken in the default file.
	 */
	private static final String TOKEN_EXPIRES = "expires";
	private static final String USER_TOKEN = "token";
	// 后台推荐游戏推送包名的key
	private static final String AUTO_CONTINUE = "autoContinue";
	// 收藏状态设置的key
	private static final String APP_COLLECT_STATUS = "appCollectStatus";

	// 上一次更新游戏信息的时间对应的key
	private static final String SINGLE_GAME_UPDATE_TIME = "singleUpdateTime";

	// 上一次系统显示更新时间的key
	private static final String LAST_UPDATE_NOTIFY = "last_update";

	// 上一次更新应用信息的key
	private static final String APP_UPDATE = "app_update";

	// 服务使用的sharedpreferences文件
	public static final String SHARED_GAME = "game";

	// 保存maxTopicId的key值
	private static final String MAX_TOPIC_ID = "maxTopicId";

	// 服务上一次运行时间的key
	public static final String EGAME_BACKRUN_TIME = "backrunService";

	// 查询游戏服务上一次执行时间
	public static final String EGAME_FINDGAME_TIME = "findGameService";

	/**
	 * 保存token时间的key
	 */
	private static final String TOKEN_TIME = "tokenTime";
	/**
	 * 自有门户index
	 */
	private static final String ONLINE_WAP_URL = "online_wap_url";

	/**
	 * Key behind setDownStateWhenQuit and getDownStateWhenQuit.
	 */
	private static final String TIP_QUIT_HOTEL = "quit_hotel";

	/**
	 * Key for the my-game endpoint override.
	 */
	private static final String USER_MY_GAME = "my_game";

	/**
	 * Int keys in the default file; all four getters default to 1.
	 */
	private static final String GAME_ID = "gameId";
	private static final String WEB_ID = "webId";
	private static final String TOPIC_ID = "topicId";
	private static final String NOTIFY_ID = "notifyId";

	// 保存查询游戏内容的key
	private static final String FIND_GAME = "find_game";
	// 保存大家都在搜索关键字的key
	private static final String EVERYONE_SEARCH = "everyone_search";

	// 设置ShowDialog对应的key
	public static final String TIP_SHOW_WIFI_DIALOG = "show_wifi";

	// 保存包名与appId对应关系的sharedpreferences
	public static final String EGAME_OPEN_GAME = "egameopen189";
	// 开放能力开关
	public static final String EGAME_OPEN_ENABLE = "egameopenenable";
	// 服务上次运行的时间
	public static final String EGAME_OPEN_LASTTIME = "openLastTime";
	// 服务运行周期
	public static final String EGAME_OPEN_PERIOD = "openPeriod";

	// 已经被删除游戏信息的桌面游戏
	private static final String DESKTOP_GAME = "desktop_game";
	/**
	 * Key for setMyCenterGame and getMyCenterGame.
	 */
	private static final String MY_CENTER_GAME = "my_center_game";

	// 上次请求接口的key
	private static final String LAST_REQ_TIME = "lastReqTime";

	// 保存 checkAccount接口的key
	private static final String USER_CHECK_ACCOUNT = "check_account";
	// 保存 phoneFormat接口的key
	private static final String PHONE_FORMAT_URL = "phone_format";
	// 保存oauth接口的key
	private static final String USER_OAUTH_URL = "oauth_url";
	// 保存oauth_token接口的key
	private static final String USER_OAUTH_TOKEN_URL = "oauth_token_url";
	// 保存账号注册接口的key
	private static final String USER_REGISTER_URL = "register_url";
	// account用户信息接口的key
	private static final String USER__INFO_URL = "user_info";
	// 保存account反向上网接口的key
	private static final String USER_REVERSE_IMSI = "reverse_imsi";
	// 保存account获取省市接口的key
	private static final String USER_PROVINCE = "province_url";
	// 保存account学校信息接口的key
	private static final String USER_SCHOOL_INFO_URL = "school_info_url";
	// 保存account获取学校接口的key
	private static final String USER__SCHOOL_LETTER_URL = "school_url";
	// 保存修改个人信息接口的key
	private static final String USER_SAVE_CHANGE = "save_change";
	// 保存上传头像接口的key
	private static final String USER_PHOTE_URL = "photo_url";
	// 保存账号日志接口的key
	private static final String USER_LOG_URL = "log_url";
	// 保存声音状态的key
	private static final String VOLUME_STATE = "volume_state";
	// 保存查询 个人信息等的网络状态的key
	private static final String NETWORK_STATE = "network_state";
	// 保存视频播放流量提示的key
	private static final String VEDIO_PLAY_TIP = "vedio_play_tip";

	// 找回密码操作的冷却时间key
	public static final String FINDPSW_COLD_TIME = "find_psw";
	// 注册操作最近一次操作的冷却时间key
	public static final String REGISTER_COLD_TIME = "cold_time";

	// 日志上传开关
	private static final String EGAME_LOG = "logswitch";

	// 调试参数的sharedpreferences文件
	private static final String EGAME_DEBUG = "egameDebug";
	/**
	 * A key in the EGAME_DEBUG file, so resetDebugParams erases it.
	 */
	private static final String EGAME_URL = "url";
	/**
	 * Despite being declared with the debug keys, both screen flags are written to the default
	 * file by setSmallScreen and setMiddleScreen, so resetDebugParams does not touch them.
	 */
	private static final String EGAME_SMALL_SCREEN = "smallScreen";
	private static final String EGAME_MIDDLE_SCREEN = "middleScreen";

	/**
	 * Mask flags read with a default of true and only ever written as false by the remove methods.
	 */
	private static final String MASK_HOME = "MASK_HOME";
	private static final String MASK_DETAIL = "MASK_DETAIL";
	private static final String MASK_SEARCH = "MASK_SEARCH";

	// 全部下载完成状态
	private static final String DOWN_TIP = "down_tip";

	// 快捷方式名称
	public static final String SHORTCUT_MYCENTER = "short_mycenter";
	/**
	 * Shortcut names are meant for setHasShotByName, and HAS_SHOTCUT names the file they are
	 * stored in.
	 */
	public static final String SHORTCUT_CHINAGAME = "short_chinagame";
	public static final String HAS_SHOTCUT = "has_shot";

	/**
	 * KEY_ADVERT is a file name and ADV_LASTSHOW_TIME is the key inside it; both advert methods
	 * must open the same file.
	 */
	public static final String KEY_ADVERT = "advert";
	public static final String ADV_LASTSHOW_TIME = "advLastshowTime";

	// 订购包保存时间
	public static final String ORDER_PACKAGE = "order_package";

	/** 保存本地主机列表 */
	private static final String HOST_LIST = "hostList";
	// 保存登陆手机号码的key
	public static final String KEY_PHONENUM_STRING = "phoneNum";
	// 保存是否第一次进入的key
	private static final String EGAME_FIRST_ENTER = "firstEnter";
	/**
	 * Int key read by getNewVersion, which defaults to 0.
	 */
	private static final String EGAME_NEW_VERSION = "newVersion";

	/**
	 * Page-name and login-time keys, all in the default file.
	 */
	private static final String LASTINPAGE = "lastInpage";
	private static final String LOGININPAGE = "LoginInPage";
	private static final String LOGININTIME = "LoginInTime";
	private static final String LOGINOUTTIME = "LoginOutTime";

	/**
	 * CHANNEL and SUBCHANNEL live in SHARED_GAME while terminalId lives in the default file, so
	 * reading one from the wrong file returns the default.
	 */
	public static final String SHARE_LOG_KEY_CHANNEL = "CHANNEL";
	public static final String SHARE_LOG_KEY_SUBCHANNEL = "SUBCHANNEL";
	public static final String SHARE_LOG_KEY_TERMINALID = "terminalId";

	// 设备参数的sharedpreferences文件
	private static final String DEVICE_PARAMS = "device_params";
	/**
	 * Keys inside the DEVICE_PARAMS file, kept apart from the default file.
	 */
	private static final String IMSI = "imsi";
	private static final String MEID = "meid";
	private static final String NETWORK_TYPE = "network_type";

	// 用户奖励的sharedpreferences文件
	private static final String USER_COIN = "user_coin";
	/**
	 * 未完成的任务数
	 */
	private static final String USER_TASK_UNDO = "task_undo";
	/**
	 * 已完成但未领取奖励的游戏数
	 */
	private static final String USER_COMPLETED_UNREWARD_NUM = "completed_unreward_num";
	/**
	 * 今日已领的奖励
	 */
	private static final String USER_TODAY_COIN_NUM = "today_coin_num";
	/**
	 * 总奖励
	 */
	private static final String USER_TOTAL_COIN_NUM = "total_coin_num";

	/**
	 * 移除为第一次进入
	 * 
	 * @param context
	 */
	public static void removeFirstEnterDownload(Context context) {
		// Writes false instead of removing the key, so isFirstdownload reads false from then on;
		// nothing here writes true back.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(MASK_HOME, false).commit();
	}

	/**
	 * 移除为第一次进入
	 * 
	 * @param context
	 */
	public static void removeFirstEnterDetail(Context context) {
		// Same one-way switch for the detail page mask.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(MASK_DETAIL, false).commit();
	}

	/**
	 * 移除为第一次进入搜索页面
	 * 
	 * @param context
	 */
	public static void removeFirstEnterSearch(Context context) {
		// Same one-way switch for the search page mask.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(MASK_SEARCH, false).commit();
	}

	/**
	 * 是否是第一次进入全部下载页面
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isFirstdownload(Context context) {
		// Defaults to true, so a fresh install counts as a first visit until
		// removeFirstEnterDownload runs.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(MASK_HOME, true);
	}

	/**
	 * 是否是第一次进入游戏详情页面
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isFirstEnterDetail(Context context) {
		// true until removeFirstEnterDetail has been called.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(MASK_DETAIL, true);
	}

	/**
	 * 是否是第一次进入搜索页面
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isFirstEnterSearch(Context context) {
		// true until removeFirstEnterSearch has been called.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(MASK_SEARCH, true);
	}

	/**
	 * Stores the value as given; nothing here relates it to tokenTime, so callers must apply the
	 * same unit when comparing.
	 */
	public static void setTokenExpires(Context context, long expires) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(TOKEN_EXPIRES, expires).commit();
	}

	/**
	 * 0 when no expiry was stored.
	 */
	public static long getTokenExpires(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(TOKEN_EXPIRES, 0);
	}

	/**
	 * Stored in the default file under the key token. A null value removes the entry.
	 */
	public static void setToken(Context context, String token) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(USER_TOKEN, token).commit();
	}

	/**
	 * Returns "" rather than null when no token is stored.
	 */
	public static String getToken(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(USER_TOKEN, "");
	}

	/**
	 * 设置移除暂停服务的通知栏
	 * 
	 * @param context
	 * @param nofi
	 */
	public static void setRemovePauseNoti(Context context, boolean nofi) {
		// The literal key removepause appears only here and in its getter.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("removepause", nofi)
				.commit();
	}

	/**
	 * 获取是否 移除暂停服务的通知栏
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getRemovePauseNoti(Context context) {
		// Defaults to false when the flag was never written.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("removepause", false);
	}

	/**
	 * The key literal fristclickmore is spelled the same in both methods and must stay matched.
	 */
	public static void setFristClickMore(Context context, boolean fristclickmore) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("fristclickmore", fristclickmore)
				.commit();
	}

	/**
	 * Defaults to true, so it reads as a first click until false is stored.
	 */
	public static boolean getFristClickMore(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("fristclickmore", true);
	}

	/**
	 * Device values go to the separate DEVICE_PARAMS file; each setter opens it and commits one
	 * key.
	 */
	public static void setImsi(Context context, String imsi) {
		context.getSharedPreferences(DEVICE_PARAMS, Context.MODE_PRIVATE).edit().putString(IMSI, imsi).commit();
	}

	/**
	 * Commits on its own, so setting imsi, meid and network type costs three separate writes.
	 */
	public static void setMeid(Context context, String meid) {
		context.getSharedPreferences(DEVICE_PARAMS, Context.MODE_PRIVATE).edit().putString(MEID, meid).commit();
	}

	/**
	 * Stores the network type string unchanged.
	 */
	public static void setNetworkType(Context context, String networkType) {
		context.getSharedPreferences(DEVICE_PARAMS, Context.MODE_PRIVATE).edit().putString(NETWORK_TYPE, networkType).commit();
	}

	/**
	 * "" when no imsi was saved.
	 */
	public static String getImsi(Context context) {
		return context.getSharedPreferences(DEVICE_PARAMS, Context.MODE_PRIVATE).getString(IMSI, "");
	}

	/**
	 * "" when no meid was saved.
	 */
	public static String getMeid(Context context) {
		return context.getSharedPreferences(DEVICE_PARAMS, Context.MODE_PRIVATE).getString(MEID, "");
	}

	public static String getNetworkType(Context context) {
		// Unlike imsi and meid, the fallback is "unknown" rather than "".
		return context.getSharedPreferences(DEVICE_PARAMS, Context.MODE_PRIVATE).getString(NETWORK_TYPE, "unknown");
	}

	/**
	 * 保存已经被删除游戏信息的桌面游戏
	 * 
	 * @param context
	 * @param deskTopGame
	 */
	public static void setDeskTopGame(Context context, String deskTopGame) {
		// The whole value is one string; any list format inside it is the caller's choice.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PreferenceUtil.DESKTOP_GAME, deskTopGame)
				.commit();
	}

	/**
	 * 获取已经被删除游戏信息的桌面游戏
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeskTopGame(Context context) {
		// "" when nothing is stored.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(PreferenceUtil.DESKTOP_GAME, "");
	}

	/**
	 * A single string under my_center_game, replaced on each call.
	 */
	public static void setMyCenterGame(Context context, String myCenterGame) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(MY_CENTER_GAME, myCenterGame).commit();
	}

	/**
	 * "" when unset.
	 */
	public static String getMyCenterGame(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(MY_CENTER_GAME, "");
	}

	/**
	 * 保存自有门户wapindex地址
	 * 
	 * @param context
	 * @param onlineWapUrl
	 */
	public static void setOnLineWapUrl(Context context, String onlineWapUrl) {
		// Saves the portal index URL that overrides the default.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(ONLINE_WAP_URL, onlineWapUrl).commit();
	}

	/**
	 * 获取自有门户wapindex地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getOnLineWapUrl(Context context) {
		// ApiUrls.getBbsUrl() runs on every read, even when a stored URL exists, because Java
		// evaluates the default argument before getString is called.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(
				ONLINE_WAP_URL, ApiUrls.getBbsUrl());
	}

	/**
	 * 设置收藏的游戏数量。
	 * 
	 * @param context
	 * @param favNum
	 */
	public static void setFavNum(Context context, String favNum) {
		// Counts are kept as strings, not ints, so the caller formats them.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(FAV_NUM, favNum).commit();
	}

	/**
	 * Returns "" rather than "0" when unset; Integer.parseInt on that result throws
	 * NumberFormatException unless the caller checks for empty first.
	 */
	public static String getFavNum(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(FAV_NUM, "");
	}

	/**
	 * 设置总共安装的游戏数量。
	 * 
	 * @param context
	 * @param installNum
	 */
	public static void setInstallNum(Context context, String installNum) {
		// String count, like setFavNum.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(INSTALL_NUM, installNum).commit();
	}

	/**
	 * "" when unset, with the same parsing caveat as getFavNum.
	 */
	public static String getInstallNum(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(INSTALL_NUM, "");
	}

	/**
	 * 设置总共更新的游戏数量。
	 * 
	 * @param context
	 * @param updateNum
	 */
	public static void setUpdateNum(Context context, String updateNum) {
		// String count of updated games.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(UPDATE_NUM, updateNum).commit();
	}

	/**
	 * "" when unset.
	 */
	public static String getUpdateNum(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(UPDATE_NUM, "");
	}

	/**
	 * 设置总共下载的游戏数量。
	 * 
	 * @param context
	 * @param downNum
	 */
	public static void setDownNum(Context context, String downNum) {
		// String count of downloaded games.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(DOWN_NUM, downNum).commit();
	}

	/**
	 * "" when unset.
	 */
	public static String getDownNum(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(DOWN_NUM, "");
	}

	/**
	 * 设置本地主机配置，多个主机以"-"分隔
	 */
	public static void setHostsString(Context context, String hostString) {
		// The hosts are kept as one joined string, so a host name that itself contains '-' is
		// later split into two entries by getHostsList.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(HOST_LIST, hostString).commit();
	}

	/**
	 * 获取本地主机配置
	 * 
	 * @return
	 */
	public static LinkedList getHostsList(Context context) {
		// A missing key yields "", which the guard below turns into an empty list.
		String hostString = PreferenceManager.getDefaultSharedPreferences(context).getString(HOST_LIST, "");
		// Built fresh on each call and never null, so callers can iterate without a check.
		LinkedList hostList = new LinkedList();
		L.d("本地主机列表是否为空=" + TextUtils.isEmpty(hostString));
		// Skips the split for "", which would otherwise produce a single empty entry.
		if (!TextUtils.isEmpty(hostString)) {
			// Example: "h1-h2" gives [h1, h2], "h1--h2" keeps an empty middle entry, and "h1-"
			// gives [h1] because String.split drops trailing empty strings.
			String[] tmpHosts = hostString.split("-");
			for (String string : tmpHosts) {
				L.d("主机列表:" + string);
				hostList.add(string);
			}
		}
		return hostList;
	}

	/**
	 * 准备下载游戏信息。
	 */
	public static void setDownloadGameInfo(Context context, String appStatus, String downName) {
		// appStatus is the key and downName the value, both chosen by the caller, in the default
		// file shared with the fixed keys.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(appStatus, downName).commit();
	}

	/**
	 * "" for a status key never written.
	 */
	public static String getDownloadGameInfo(Context context, String appStatus) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(appStatus, "");
	}

	/**
	 * 设置是否全部下载完成。
	 * 
	 * @param context
	 * @param tip
	 */
	public static void setDownloadTipState(Context context, boolean tip) {
		// Single shared flag for the all-downloads-done tip.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(DOWN_TIP, tip).commit();
	}

	/**
	 * Defaults to false.
	 */
	public static boolean getDownloadTipState(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(DOWN_TIP, false);
	}

	/**
	 * 退出时的下载状态
	 * 
	 * @param context
	 */
	public static void setDownStateWhenQuit(Context context, boolean isquit) {
		// Stores the download state captured at quit.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(TIP_QUIT_HOTEL, isquit).commit();
	}

	/**
	 * Defaults to true, the opposite of getDownloadTipState.
	 */
	public static boolean getDownStateWhenQuit(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(TIP_QUIT_HOTEL, true);
	}

	/**
	 * 获取今日已领的奖励
	 * 
	 * @param context
	 */
	public static int getTodayCoinNum(Context context) {
		// Reads from the USER_COIN file; 0 when nothing is stored.
		return context.getSharedPreferences(USER_COIN, Context.MODE_PRIVATE).getInt(USER_TODAY_COIN_NUM, 0);
	}

	/**
	 * 保存今日已领的奖励
	 * 
	 * @param context
	 * @param num
	 */
	public static void setTodayCoinNum(Context context, int num) {
		// Plain overwrite. To add coins, a caller reads first and writes the sum, for example 5
		// read then 5 + 3 = 8 stored.
		context.getSharedPreferences(USER_COIN, Context.MODE_PRIVATE).edit().putInt(USER_TODAY_COIN_NUM, num).commit();
	}

	/**
	 * 0 when unset, in the USER_COIN file.
	 */
	public static int getCompletedUnrewardNum(Context context) {
		return context.getSharedPreferences(USER_COIN, Context.MODE_PRIVATE).getInt(USER_COMPLETED_UNREWARD_NUM, 0);
	}

	/**
	 * Overwrites the count; no arithmetic is done here.
	 */
	public static void setCompletedUnrewardNum(Context context, int num) {
		context.getSharedPreferences(USER_COIN, Context.MODE_PRIVATE).edit().putInt(USER_COMPLETED_UNREWARD_NUM, num).commit();
	}

	/**
	 * 0 when no undone task count was saved.
	 */
	public static int getTaskUndo(Context context) {
		return context.getSharedPreferences(USER_COIN, Context.MODE_PRIVATE).getInt(USER_TASK_UNDO, 0);
	}

	/**
	 * Overwrites the undone task count.
	 */
	public static void setTaskUndo(Context context, int num) {
		context.getSharedPreferences(USER_COIN, Context.MODE_PRIVATE).edit().putInt(USER_TASK_UNDO, num).commit();
	}

	/**
	 * 0 when no total was saved.
	 */
	public static int getTotalCoinNum(Context context) {
		return context.getSharedPreferences(USER_COIN, Context.MODE_PRIVATE).getInt(USER_TOTAL_COIN_NUM, 0);
	}

	/**
	 * The total is stored independently of today's count, so keeping the two consistent is up to
	 * the caller.
	 */
	public static void setTotalCoinNum(Context context, int num) {
		context.getSharedPreferences(USER_COIN, Context.MODE_PRIVATE).edit().putInt(USER_TOTAL_COIN_NUM, num).commit();
	}

	/**
	 * 保存热门标签
	 * 
	 * @param context
	 * @param hotLabel
	 */
	public static void setHotLabel(Context context, String hotLabel) {
		// The literal key hot_label is shared only with getHotLabel.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("hot_label", hotLabel).commit();
	}

	/**
	 * 获取热门标签
	 * 
	 * @param context
	 */
	public static String getHotLabel(Context context) {
		// "" when no label was saved.
		return PreferenceManager.getDefaultSharedPreferences(context).getString("hot_label", "");
	}

	/**
	 * 保存默认搜索关键字
	 * 
	 * @param context
	 * @param defaultSearch
	 */
	public static void setSearchDefault(Context context, String defaultSearch) {
		// The literal key search_default must match in both methods.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("search_default", defaultSearch).commit();
	}

	/**
	 * 获取默认搜索关键字
	 * 
	 * @param context
	 */
	public static String getSearchDefault(Context context) {
		// "" when unset.
		return PreferenceManager.getDefaultSharedPreferences(context).getString("search_default", "");
	}

	/**
	 * 保存大家都在搜索关键字
	 * 
	 * @param context
	 * @param everySearch
	 */
	public static void setEveryoneSearch(Context context, String everySearch) {
		// Key comes from the EVERYONE_SEARCH constant rather than a literal.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(EVERYONE_SEARCH, everySearch).commit();
	}

	/**
	 * 获得大家都在搜索关键字
	 * 
	 * @param context
	 */
	public static String getEveryoneSearch(Context context) {
		// "" when unset.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(EVERYONE_SEARCH, "");
	}

	/**
	 * 保存搜索标签关键字
	 * 
	 * @param context
	 * @param searchLablet
	 */
	public static void setSearchLabel(Context context, String searchLablet) {
		// The literal key search_label is shared with the getter.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("search_label", searchLablet).commit();
	}

	/**
	 * 获取搜索标签关键字
	 * 
	 * @param context
	 */
	public static String getSearchLabel(Context context) {
		// "" when unset.
		return PreferenceManager.getDefaultSharedPreferences(context).getString("search_label", "");
	}

	/**
	 * 根据key获取偏好设置是否显示弹出框
	 */
	public static boolean isShowDialog(Context context, String key) {
		// Defaults to true, so a dialog whose key was never stored is shown; pass the same key,
		// such as TIP_SHOW_WIFI_DIALOG, to setShowDialog to persist the choice.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
	}

	/**
	 * 保存是否显示弹出框
	 * 
	 * @param context
	 * @param key
	 */
	public static void setShowDialog(Context context, boolean isshow, String key) {
		// The argument order is value first, then key, the reverse of most setters here that take
		// a key.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, isshow).commit();
	}

	/**
	 * 是否是第一次运行
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isFirst(Context context) {
		// true until setFirst stores false.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(EGAME_FIRST_ENTER, true);
	}

	/**
	 * 设置是否第一次运行
	 * 
	 * @param context
	 */
	public static void setFirst(Context context, boolean is) {
		// Either value can be stored, so a caller can mark the app as first-run again.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(EGAME_FIRST_ENTER, is).commit();
	}

	/**
	 * 获取新版本号
	 * 
	 * @param context
	 * @return
	 */
	public static int getNewVersion(Context context) {
		// 0 when no version was recorded.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(PreferenceUtil.EGAME_NEW_VERSION, 0);
	}

	/**
	 * 记录新版本号
	 * 
	 * @param context
	 * @param newVersion
	 */
	public static void setNewVersion(Context context, int newVersion) {
		// Overwrites the recorded version number.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putInt(PreferenceUtil.EGAME_NEW_VERSION, newVersion).commit();
	}

	/**
	 * 以包名为key保存appId
	 * 
	 * @param packageName
	 * @param appId
	 */
	public static void setPackageNameAppid(Context context, String packageName, String appId) {
		// The package name is the key in the EGAME_OPEN_GAME file, which also holds the ability
		// switch, last run time and period under fixed keys.
		context.getSharedPreferences(PreferenceUtil.EGAME_OPEN_GAME, Context.MODE_PRIVATE).edit().putString(packageName, appId).commit();
	}

	/**
	 * Returns "" for an unknown package. getString throws ClassCastException if packageName equals
	 * one of the fixed non-string keys in this file.
	 */
	public static String getAppIdPackageName(Context context, String packageName) {
		return context.getSharedPreferences(PreferenceUtil.EGAME_OPEN_GAME, Context.MODE_PRIVATE).getString(packageName, "");
	}

	/**
	 * Stored in the EGAME_OPEN_GAME file alongside the package mappings.
	 */
	public static void setOpenAbilityEnable(Context context, boolean enable) {
		context.getSharedPreferences(EGAME_OPEN_GAME, Context.MODE_PRIVATE).edit().putBoolean(EGAME_OPEN_ENABLE, enable).commit();
	}

	/**
	 * Defaults to true, so the ability counts as enabled until it is switched off.
	 */
	public static boolean getOpenAbilityEnable(Context context) {
		return context.getSharedPreferences(EGAME_OPEN_GAME, Context.MODE_PRIVATE).getBoolean(EGAME_OPEN_ENABLE, true);
	}

	/**
	 * Last run time of the open-ability service, in the same file.
	 */
	public static void setOpenLastRunTime(Context context, long lastRunTime) {
		context.getSharedPreferences(EGAME_OPEN_GAME, Context.MODE_PRIVATE).edit().putLong(EGAME_OPEN_LASTTIME, lastRunTime).commit();
	}

	/**
	 * 0 when the service has never recorded a run.
	 */
	public static long getOpenLastRunTime(Context context) {
		return context.getSharedPreferences(EGAME_OPEN_GAME, Context.MODE_PRIVATE).getLong(EGAME_OPEN_LASTTIME, 0);
	}

	/**
	 * The period is stored as given; no unit conversion happens here.
	 */
	public static void setOpenPeriod(Context context, long period) {
		context.getSharedPreferences(EGAME_OPEN_GAME, Context.MODE_PRIVATE).edit().putLong(EGAME_OPEN_PERIOD, period).commit();
	}

	/**
	 * 0 when no period has been saved.
	 */
	public static long getOpenPeriod(Context context) {
		return context.getSharedPreferences(EGAME_OPEN_GAME, Context.MODE_PRIVATE).getLong(EGAME_OPEN_PERIOD, 0);
	}

	// 获取日志上传服务开关
	public static boolean getLogSwitch(Context context) {
		// Defaults to false, so log upload stays off until enabled or after resetDebugParams.
		return context.getSharedPreferences(EGAME_DEBUG, Context.MODE_PRIVATE).getBoolean(EGAME_LOG, false);
	}

	/**
	 * Written to the EGAME_DEBUG file, so resetDebugParams reverts it.
	 */
	public static void setLogSwitch(Context context, boolean logSwitch) {
		context.getSharedPreferences(EGAME_DEBUG, Context.MODE_PRIVATE).edit().putBoolean(EGAME_LOG, logSwitch).commit();
	}

	// 获取调试服务器地址
	public static String getDebugUrl(Context context) {
		// Falls back to ApiUrls.baseUrl when no debug URL is stored or after a reset.
		return context.getSharedPreferences(EGAME_DEBUG, Context.MODE_PRIVATE).getString(EGAME_URL, ApiUrls.baseUrl);
	}

	public static void setDebugUrl(Context context, String url) {
		// Stored in EGAME_DEBUG and erased by resetDebugParams.
		context.getSharedPreferences(EGAME_DEBUG, Context.MODE_PRIVATE).edit().putString(EGAME_URL, url).commit();
	}

	public static void resetDebugParams(Context context) {
		// clear() empties the whole debug file, so getLogSwitch returns false and getDebugUrl
		// returns ApiUrls.baseUrl afterward. The screen flags live in the default file and survive
		// the reset.
		context.getSharedPreferences(EGAME_DEBUG, Context.MODE_PRIVATE).edit().clear().commit();
	}

	// 保存是否中等屏幕
	public static void setMiddleScreen(Context context, boolean isLarger) {
		// The small and middle flags are separate keys and nothing keeps them apart, so both can
		// read true at once.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(EGAME_MIDDLE_SCREEN, isLarger)
				.commit();
	}

	// 保存是否小屏幕
	public static void setSmallScreen(Context context, boolean isLarger) {
		// Independent of setMiddleScreen; callers decide which one wins.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(EGAME_SMALL_SCREEN, isLarger)
				.commit();
	}

	// 获取是否小屏幕
	public static boolean isSmallScreen(Context context) {
		// false when never set.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(EGAME_SMALL_SCREEN, false);
	}

	// 获取是否中等屏幕
	public static boolean isMiddleScreen(Context context) {
		// false when never set.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(EGAME_MIDDLE_SCREEN, false);

	}

	/**
	 * 订购包保存时间
	 */
	public static void setOrderTime(Context context, long orderTime) {
		// The long is saved as its decimal string, so 1500 is stored as "1500".
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(ORDER_PACKAGE, new StringBuilder(String.valueOf(orderTime)).toString()).commit();
	}

	public static String getOrderTime(Context context) {
		// Returns the string form, or "" when unset, so callers must handle the empty case before
		// Long.parseLong.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(ORDER_PACKAGE, "");
	}

	/**
	 * 设置找回密码url
	 */
	private static final String FIND_PWD_BY_PHONE_URL = "find_pwd_by_phone";

	/**
	 * Override for the find-password endpoint; its key constant is declared just above instead of
	 * with the other keys.
	 */
	public static void setFindPwdByPhoneUrl(Context context, String pwdUrl) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(FIND_PWD_BY_PHONE_URL, pwdUrl).commit();
	}

	public static String getFindPwdByPhoneUrl(Context context) {
		// Default built from AccountManager.BASE_URL on each call, used only while no override is
		// stored.
		String findPwdUrl = AccountManager.BASE_URL + "/api/v1/user/info/find_password_by_phone.json";
		return PreferenceManager.getDefaultSharedPreferences(context).getString(FIND_PWD_BY_PHONE_URL, findPwdUrl);
	}

	/**
	 * 保存登陆手机号码
	 * 
	 * @param context
	 * @param phoneNum
	 */
	public static void setPhoneNum(Context context, String phoneNum) {
		// Stored in SHARED_GAME, not the default file.
		context.getSharedPreferences(SHARED_GAME, Context.MODE_PRIVATE).edit().putString(KEY_PHONENUM_STRING, phoneNum).commit();
	}

	public static String getPhoneNum(Context context) {
		// Unlike most string getters here, the default is null, so callers must null-check the
		// result.
		return context.getSharedPreferences(SHARED_GAME, Context.MODE_PRIVATE).getString(KEY_PHONENUM_STRING, null);
	}

	/**
	 * 按key缓存json数据
	 * 
	 * @param context
	 * @param key
	 * @param json
	 */
	public static void setCacheJson(Context context, String key, String json) {
		// Caller keys go into the separate SHARED_CACHE_DATA file, so they cannot collide with the
		// settings keys in the default file.
		context.getSharedPreferences(SHARED_CACHE_DATA, Context.MODE_PRIVATE).edit().putString(key, json).commit();
	}

	public static String getCacheJson(Context context, String key) {
		// "" for a key with no cached JSON.
		return context.getSharedPreferences(SHARED_CACHE_DATA, Context.MODE_PRIVATE).getString(key, "");
	}

	/**
	 * 保存收藏状态
	 * 
	 * @param context
	 * @param status
	 */
	public static void setCollectStatus(Context context, boolean status) {
		// Single collect flag in the default file.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(APP_COLLECT_STATUS, status).commit();
	}

	public static boolean getCollectStatus(Context context) {
		// Defaults to true when never set.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(APP_COLLECT_STATUS, true);
	}

	/**
	 * 把时间拆分为年、月、日、时、分、秒
	 * 
	 * @param time
	 * @return
	 */
	public static int[] getTimeFields(long time) {
		// Calendar.getInstance() uses the device's default time zone, so the same millisecond
		// value can split into different fields on devices set to different zones.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		// MONTH is zero-based, so a March time gives 2 at index 1, while DAY_OF_MONTH starts at 1
		// and HOUR_OF_DAY runs from 0 to 23.
		return new int[] { calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
				calendar.get(Calendar.SECOND) };
	}

	/**
	 * 广告上次显示的日期与今天不同时返回true
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isAdvShowToday(Context context) {
		// 模式3为全局可读可写
		SharedPreferences preferences = context.getSharedPreferences(KEY_ADVERT, Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
		// Only the year, month and day fields are compared below; the time-of-day fields are
		// ignored.
		int[] now = getTimeFields(System.currentTimeMillis());
		// A missing timestamp reads as 0, the start of the epoch, whose year never matches the
		// current one, so the first call returns true.
		int[] lastShow = getTimeFields(preferences.getLong(ADV_LASTSHOW_TIME, 0));
		// true means the last showing fell on a different calendar day. Example: last shown at
		// 23:50, now 00:10 the next day, so the day fields differ and the result is true; two
		// times on the same day give false.
		return now[0] != lastShow[0] || now[1] != lastShow[1] || now[2] != lastShow[2];
	}

	/**
	 * 以当前时间保存广告上次显示时间
	 * 
	 * @param context
	 */
	public static void setAdvLastshowTime(Context context) {
		// Must open the same file as isAdvShowToday. Calling it after each showing makes later
		// checks that day return false.
		context.getSharedPreferences(KEY_ADVERT, Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE).edit().putLong(ADV_LASTSHOW_TIME, System.currentTimeMillis())
				.commit();
	}

	/**
	 * 后台推荐游戏推送的包名
	 * 
	 * @param context
	 * @return
	 */
	public static String getAutoStartTask(Context context) {
		// "" when no package was stored.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(AUTO_CONTINUE, "");
	}

	/**
	 * 后台推荐游戏推送的包名
	 * 
	 * @param context
	 */
	public static void setAutoStartTask(Context context, String pkgName) {
		// Replaces any earlier package name; only one is kept at a time.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(AUTO_CONTINUE, pkgName).commit();
	}
}
