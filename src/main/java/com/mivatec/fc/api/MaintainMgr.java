/*
 * Sends the flow centre's log, whitelist and weather commands and turns weather answers into beans
 * with icons. The log uploads and the whitelist fetch run through FcTaskHelper.runBackground and
 * go through post. post adds the T1 parameter and hands back the body only on HTTP 200. The
 * weather calls instead build a GET URL for NetworkUtilities.getDatabyHttp and block the caller.
 * Any weather answer whose today part parses is also saved under FcConstant.CURRENT_WEATHER_INFO,
 * whichever weather command fetched it. One shared instance comes from getInstance.
 */
package com.mivatec.fc.api;

import android.text.TextUtils;

import com.mivatec.common.FSetSpref;
import com.mivatec.common.LogUtil;
import com.mivatec.common.MemoryHandle;
import com.mivatec.common.NetworkUtilities;
import com.mivatec.fc.Command;
import com.mivatec.fc.FcConstant;
import com.mivatec.fc.FcTaskHelper;
import com.mivatec.fc.weather.WeatherFutureBean;
import com.mivatec.fc.weather.WeatherTodayBean;
import com.mivatec.resource.DrawableResources;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The city service of the flow centre (Command's cmd requests): usage and binding logs, the
 * memory-clean whitelist, and the weather. The weather answer is
 * {"code":"0000","data":{"cityId","cityName","updateTime","today":{...},"future":[{...}]}}, each day
 * with date, week, weather, tempMin, tempMax, and today also windDirection, windPower, pm25 and
 * airQuality.
 */
public class MaintainMgr {
	/**
	 * Public and not final, so it can be reassigned. getWeather reads it on every call, so a new
	 * value applies from the next weather request. The commands sent by post do not use it; their
	 * request comes from Command.getHttpPost.
	 */
	public static String weatherServerUrl = FcConstant.SERVER_URL;

	/** Weather names in the order of the icons fc_w0..fc_w20 (11 and 12 share fc_w10). */
	private static final String[] WEATHER_NAMES = { "晴", "多云", "阴", "阵雨", "雷阵雨", "雷阵雨伴有冰雹", "雨夹雪", "小雨", "中雨",
			"大雨", "暴雨", "大暴雨", "特大暴雨", "阵雪", "小雪", "中雪", "大雪", "暴雪", "雾", "冻雨", "沙尘暴" };
	/**
	 * Parallel to WEATHER_NAMES. getWeatherImageId uses one index for both arrays, so the two must
	 * keep the same length and order. Indexes 10, 11 and 12 all give fc_w10.
	 */
	private static final int[] WEATHER_ICONS = { DrawableResources.fc_w0, DrawableResources.fc_w1,
			DrawableResources.fc_w2, DrawableResources.fc_w3, DrawableResources.fc_w4, DrawableResources.fc_w5,
			DrawableResources.fc_w6, DrawableResources.fc_w7, DrawableResources.fc_w8, DrawableResources.fc_w9,
			DrawableResources.fc_w10, DrawableResources.fc_w10, DrawableResources.fc_w10, DrawableResources.fc_w13,
			DrawableResources.fc_w14, DrawableResources.fc_w15, DrawableResources.fc_w16, DrawableResources.fc_w17,
			DrawableResources.fc_w18, DrawableResources.fc_w19, DrawableResources.fc_w20 };

	/**
	 * Created lazily by getInstance. The class has no instance fields, so every caller gets the
	 * same behaviour from the one object.
	 */
	private static MaintainMgr mgr = null;

	/**
	 * synchronized so that two threads making the first call at the same moment cannot create two
	 * instances.
	 */
	public static synchronized MaintainMgr getInstance() {
		if (mgr == null) {
			mgr = new MaintainMgr();
		}
		return mgr;
	}

	public void runBackground(Runnable runnable) {
		FcTaskHelper.runBackground(runnable);
	}

	/** Blocking POST of a command; the answer's text, or null. */
	private String post(String cmd, List<BasicNameValuePair> params) {
		// Appends T1 to the caller's own list, so passing the same list to post twice would send
		// T1 twice. Every caller here builds a fresh list.
		params.add(new BasicNameValuePair(Command.PARAMS_T1, Command.getCommandT1(cmd)));
		try {
			// A new client per call, and the call blocks until the answer arrives. Android does
			// not allow network work on the main thread, so callers go through runBackground.
			HttpResponse rsp = new DefaultHttpClient().execute(Command.getHttpPost(cmd, params));
			// Any status other than 200 falls through to null without a log line. Only thrown
			// exceptions are logged.
			if (rsp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(rsp.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			LogUtil.e(FcConstant.APP_TAG, cmd, e);
		}
		return null;
	}

	/**
	 * The answer is thrown away, so a failed upload shows only in the log and is never retried
	 * here.
	 */
	private void postInBackground(final String cmd, final List<BasicNameValuePair> params) {
		runBackground(new Runnable() {
			@Override
			public void run() {
				post(cmd, params);
			}
		});
	}

	public void uploadCheckFlowLog(String total, String left, String from) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("total", total));
		params.add(new BasicNameValuePair("left", left));
		params.add(new BasicNameValuePair("from", from));
		postInBackground("flow.check.log", params);
	}

	public void uploadMobileLog(String from) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("from", from));
		postInBackground("mobile.bind.log", params);
	}

	/** Fetches the packages the memory clean must leave running and keeps them for MemoryHandle. */
	public void updateWhitelist() {
		runBackground(new Runnable() {
			@Override
			public void run() {
				try {
					// post returns null on a failed request. A null or non-JSON answer ends in the
					// catch below, and the saved whitelist stays as it was.
					JSONObject json = new JSONObject(post("memory.whitelist.get", new ArrayList<BasicNameValuePair>()));
					JSONArray array = json.optJSONArray("data");
					// The saved list is replaced only on code "0000" with a data array. Any other
					// answer keeps the previous whitelist.
					if ("0000".equals(json.optString("code")) && array != null) {
						List<String> packages = new ArrayList<String>();
						for (int i = 0; i < array.length(); i++) {
							packages.add(array.getString(i));
						}
						// Saved as one comma-joined string, e.g. ["a.b","c.d"] becomes "a.b,c.d".
						// An empty array saves an empty string, replacing any earlier list.
						FSetSpref.getInstance().setSaveString(MemoryHandle.WHITELIST_KEY, TextUtils.join(",", packages));
					}
				} catch (Exception e) {
					LogUtil.e(FcConstant.APP_TAG, "updateWhitelist", e);
				}
			}
		});
	}

	/** Blocking: today's weather of the city; kept as the current weather when it parses. */
	public String checkCurrentWeather(String cityId) {
		return getWeather("weather.get.current.weather.info", cityId);
	}

	/** Blocking: today's and the coming days' weather of the city. */
	public String checkTotalWeather(String cityId) {
		return getWeather("weather.get.total.weather.info", cityId);
	}

	private String getWeather(String cmd, String cityId) {
		// cityId is appended as given. The raw text, possibly null, goes back to the caller
		// whether or not it parses.
		String json = NetworkUtilities.getDatabyHttp(weatherServerUrl + "?cmd=" + cmd + "&cityId=" + cityId);
		// Parsed here only to check the answer. An answer with no today part, or an error code, is
		// returned but not saved, so the last good weather stays saved.
		if (paraseTodayWeatherData(json) != null) {
			FSetSpref.getInstance().setSaveString(FcConstant.CURRENT_WEATHER_INFO, json);
		}
		return json;
	}

	private static JSONObject weatherData(String json) throws Exception {
		JSONObject obj = new JSONObject(json);
		// A missing code reads as "" and an error code gives null; both mean "no data" to the two
		// parse methods.
		return "0000".equals(obj.optString("code")) ? obj.optJSONObject("data") : null;
	}

	/** Today's weather, or null when the text is no weather answer. */
	public WeatherTodayBean paraseTodayWeatherData(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			JSONObject data = weatherData(json);
			// A reply without today counts as no weather answer even when it has future days.
			if (data == null || data.optJSONObject("today") == null) {
				return null;
			}
			JSONObject today = data.getJSONObject("today");
			WeatherTodayBean bean = new WeatherTodayBean();
			bean.setCityId(data.optString("cityId"));
			bean.setCityName(data.optString("cityName"));
			bean.setUpdateTime(data.optString("updateTime"));
			bean.setDate(today.optString("date"));
			bean.setWeek(today.optString("week"));
			bean.setWeatherDesc(today.optString("weather"));
			bean.setWeatherImageId(getWeatherImageId(bean.getWeatherDesc()));
			bean.setcTempMin(today.optString("tempMin"));
			bean.setcTempMax(today.optString("tempMax"));
			bean.setWindDirection(today.optString("windDirection"));
			bean.setWindPower(today.optString("windPower"));
			bean.setPm2D5(today.optString("pm25"));
			bean.setAirQualityDesc(today.optString("airQuality"));
			// Fields missing from the reply come back as "" because of optString, not null.
			return bean;
		} catch (Exception e) {
			LogUtil.e(FcConstant.APP_TAG, "paraseTodayWeatherData", e);
			return null;
		}
	}

	/** The coming days' weather; empty when the text holds none. */
	public List<WeatherFutureBean> paraseFutureWeatherData(String json) {
		List<WeatherFutureBean> list = new ArrayList<WeatherFutureBean>();
		if (TextUtils.isEmpty(json)) {
			return list;
		}
		try {
			JSONObject data = weatherData(json);
			// No data or no future array simply leaves the loop body unrun, so the empty list is
			// returned.
			JSONArray days = data == null ? null : data.optJSONArray("future");
			for (int i = 0; days != null && i < days.length(); i++) {
				JSONObject day = days.getJSONObject(i);
				WeatherFutureBean bean = new WeatherFutureBean();
				bean.setDate(day.optString("date"));
				bean.setWeek(day.optString("week"));
				bean.setWeatherDesc(day.optString("weather"));
				bean.setWeatherImageId(getWeatherImageId(bean.getWeatherDesc()));
				bean.setcTempMin(day.optString("tempMin"));
				bean.setcTempMax(day.optString("tempMax"));
				list.add(bean);
			}
		} catch (Exception e) {
			LogUtil.e(FcConstant.APP_TAG, "paraseFutureWeatherData", e);
		}
		return list;
	}

	/** The icon of a weather text; for a change such as "多云转晴" the first part counts. */
	public int getWeatherImageId(String desc) {
		// Only the part before "转" is matched, e.g. "多云转晴" gives "多云", index 1, icon fc_w1. A null
		// desc becomes "", which matches no name.
		String name = desc == null ? "" : desc.split("转")[0];
		for (int i = 0; i < WEATHER_NAMES.length; i++) {
			if (WEATHER_NAMES[i].equals(name)) {
				return WEATHER_ICONS[i];
			}
		}
		// Unknown names get the same icon as the first entry.
		return DrawableResources.fc_w0;
	}
}
