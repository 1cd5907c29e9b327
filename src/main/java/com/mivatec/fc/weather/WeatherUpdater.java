/*
 * Main-thread step posted by WeatherLoader: closes the wait dialog, then draws today's bean and
 * the forecast list on the loader's activity.
 */
package com.mivatec.fc.weather;

import java.util.List;

class WeatherUpdater implements Runnable {
	final WeatherLoader loader;
	
	WeatherUpdater(WeatherLoader weatherLoader, WeatherTodayBean wtb, List list) {
		super();
		loader = weatherLoader;
		bean = wtb;
		weathers = list;
	}
	
	public void run() {
		loader.activity.dismissDlg();
		loader.activity.showTodayWeather(bean);
		loader.activity.showFutureWeather(weathers);
	}
	
	private final WeatherTodayBean bean;
	private final List weathers;
}
