/*
 * Background task that looks up today's weather by place name. It URL-encodes the name as UTF-8,
 * requests it, parses the reply into activity.wtb and sends message 0 to mHandler.
 */
package com.mivatec.fc.weather;

import android.os.Message;

import com.mivatec.common.NetworkUtilities;
import com.mivatec.fc.api.MaintainMgr;

import java.net.URLEncoder;

class WeatherByNameLoader implements Runnable {
	final WeatherActivity activity;
	
	WeatherByNameLoader(WeatherActivity weatherActivity, String name) {
		super();
		activity = weatherActivity;
		provinceCityName = name;
	}
	
	public void run() {
		try {
			// Encoding keeps non-ASCII names such as Chinese city names valid inside the query
			// string.
			String url = MaintainMgr.weatherServerUrl + "?cmd=weather.get.local.weather.info&&address=" + URLEncoder.encode(provinceCityName, "UTF-8");
			String result = NetworkUtilities.getDatabyHttp(url);
			// wtb is set before the message is sent, so MainHandler sees the new bean.
			activity.wtb = MaintainMgr.getInstance().paraseTodayWeatherData(result);
			Message msg = new Message();
			// 天气请求成功
			msg.what = 0;
			activity.mHandler.sendMessage(msg);
		} catch (Exception e) {
		}
	}
	
	private final String provinceCityName;
}
