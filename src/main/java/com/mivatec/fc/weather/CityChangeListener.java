/*
 * Handles the confirm click of the city-change dialog: stores the located city as the current one,
 * shows and refreshes its weather, then closes the dialog.
 */
package com.mivatec.fc.weather;

import android.view.View;

class CityChangeListener implements View.OnClickListener {
	final WeatherActivity activity;
	
	CityChangeListener(WeatherActivity weatherActivity) {
		super();
		activity = weatherActivity;
	}
	
	public void onClick(View v) {
		activity.saveCityData(activity.wtb);
	    //根据cityid请求相关的数据
		activity.setWeatherResult(activity.wtb);
		activity.reDlg.dismiss();
	}
}
