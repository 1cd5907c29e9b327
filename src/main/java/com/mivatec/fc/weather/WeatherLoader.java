/*
 * Background task that fetches the full weather for one city id and parses the reply into today's
 * bean and a forecast list. It then posts a WeatherUpdater to the activity's main-thread handler,
 * so views are only changed on that thread.
 */
package com.mivatec.fc.weather;

import com.mivatec.fc.api.MaintainMgr;

import java.util.List;

class WeatherLoader implements Runnable {
	final WeatherActivity activity;
	
	WeatherLoader(WeatherActivity weatherActivity, String id) {
		super();
		activity = weatherActivity;
		cityId = id;
	}
	
	public void run() {
		String result = MaintainMgr.getInstance().checkTotalWeather(cityId);
		WeatherTodayBean todayWeatherBean = MaintainMgr.getInstance().paraseTodayWeatherData(result);
		final List futureWeathers = MaintainMgr.getInstance().paraseFutureWeatherData(result);
		activity.handler.post(new WeatherUpdater(this, todayWeatherBean, futureWeathers));
	}
	
	private final String cityId;
}
