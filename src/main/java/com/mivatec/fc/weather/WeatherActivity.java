/*
 * Shows today's weather and a forecast for one city, combining a saved city id with the device
 * location. onCreate first shows cached weather, then refreshes by the saved id and locates when
 * needed. Location leads through LocationReceiver and MainHandler to a lookup by name, which fills
 * wtb. WeatherLoader and WeatherUpdater then redraw the views on the main thread through handler.
 */
package com.mivatec.fc.weather;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivatec.common.FSetSpref;
import com.mivatec.common.FunctionUtil;
import com.mivatec.common.NetworkUtilities;
import com.mivatec.common.loc.AddrItem;
import com.mivatec.common.loc.LocationMgr;
import com.mivatec.fc.api.MaintainMgr;
import com.mivatec.fc.base.BaseFragmentActivity;
import com.mivatec.fc.dlg.SureDialog;
import com.mivatec.resource.LayoutIds;
import com.mivatec.resource.ViewIds;

import java.util.List;

/**
 * 天气详情Activity
 */
public class WeatherActivity extends BaseFragmentActivity {
	private static final int MSG_WEATHER_SUCCESS = 0;
	private static final int MSG_WEATHER_FAILURE = 1;
	private static final int MSG_LOCATION_SUCCESS = 2;
	private static final int MSG_LOCATION_FAILURE = 3;
	/**
	 * Created with the activity on the main thread; WeatherLoader posts its WeatherUpdater here so
	 * view changes run on that thread.
	 */
	Handler handler = new Handler();
	/**
	 * Written by WeatherByNameLoader on a background thread, then read by MainHandler,
	 * CityChangeListener and showCityChangeDialog after message 0.
	 */
	WeatherTodayBean wtb;
	SureDialog reDlg;
	/**
	 * Read once in onCreate; MainHandler compares it with the located city's id.
	 */
	String curCityId;
	String provinceCityName = "";
	AddrItem addrItem;
	boolean isShowDlg = false;
	LocationMgr lMgr;
	RelativeLayout rl_tip;
	Handler mHandler = new MainHandler(this);

	private void getWeatherData(final String cityId) {
		// The wait dialog opened here is closed by WeatherUpdater when the loaded data is drawn.
		showWaitDialog();
		MaintainMgr.getInstance().runBackground(new WeatherLoader(this, cityId));
	}

	private void locationManger() {
		// The timestamp is saved before locating starts, so the 15-minute check in onCreate counts
		// from each start.
		FSetSpref.getInstance().setSaveLong("weather_location", System.currentTimeMillis());
		lMgr.closeGPS();
		lMgr.startLocation(new LocationReceiver(this));
	}

	private void setupViews() {
		rl_tip = (RelativeLayout) findViewById(ViewIds.rl_tip);
		findViewById(ViewIds.btnright).setVisibility(View.VISIBLE);
		((TextView) findViewById(ViewIds.tvtitle)).setText("天气");
	
		rl_tip.setVisibility(View.GONE);
	}

	/**
	 * 显示今天天气
	 * 
	 * @param wtb
	 */
	final void showTodayWeather(WeatherTodayBean wtb) {
		// A null bean hides no data views; it only shows the tip layout.
		if (wtb != null) {
			rl_tip.setVisibility(View.GONE);
			((ImageView) findViewById(ViewIds.weather_icon)).setImageResource(wtb.getWeatherImageId());
			((TextView) findViewById(ViewIds.city_name)).setText(wtb.getCityName());

			((TextView) findViewById(ViewIds.weather)).setText(wtb.getWeatherDesc());

			((TextView) findViewById(ViewIds.temperature)).setText(wtb.getcTempMin() + "~" + wtb.getcTempMax() + "℃");

			// Wind text is set only when both parts are present, otherwise the view keeps its
			// earlier text.
			if (!TextUtils.isEmpty(wtb.getWindDirection()) && !TextUtils.isEmpty(wtb.getWindPower())) {
				((TextView) findViewById(ViewIds.wind)).setText(wtb.getWindDirection() + wtb.getWindPower());
			}
			((TextView) findViewById(ViewIds.last_time)).setText(FunctionUtil.parseHourTime(wtb.getUpdateTime()) + "更新");
			// 空气质量指数
			String pm2D5 = wtb.getPm2D5();
			String airQualityDesc = wtb.getAirQualityDesc();
			if (!TextUtils.isEmpty(pm2D5) && !TextUtils.isEmpty(airQualityDesc)) {
				String colorValue;
				String number;
				// Checks run in order and the first match wins; "严重污染" contains 重 but is excluded
				// from the 重 branch by the 严 test, so it falls to the 严 branch.
				if (airQualityDesc.contains("优")) {
					colorValue = "<font color=\"#00FF00\">";
					number = "优";
				} else if (airQualityDesc.contains("良")) {
					colorValue = "<font color=\"#FFB90F\">";
					number = "良";
				} else if (airQualityDesc.contains("轻")) {
					colorValue = "<font color=\"#FF4500\">";
					number = "轻度污染";
				} else if (airQualityDesc.contains("中")) {
					colorValue = "<font color=\"#FF0000\">";
					number = "中度污染";
				} else if (airQualityDesc.contains("重") && !airQualityDesc.contains("严")) {
					colorValue = "<font color=\"#FF00FF\">";
					number = "重度污染";
				} else if (airQualityDesc.contains("严")) {
					colorValue = "<font color=\"#8B1A1A\">";
					number = "严重污染";
				} else {
					colorValue = "<font color=\"#FFD700\">";
					number = "未知";
				}
				((TextView) findViewById(ViewIds.pm2d5)).setText(Html.fromHtml("PM2.5:" + colorValue + wtb.getPm2D5() + "</font>"));
				((TextView) findViewById(ViewIds.airequ)).setText(Html.fromHtml("空气质量: " + colorValue + number + "</font>"));
			} else {
				((TextView) findViewById(ViewIds.pm2d5)).setVisibility(View.GONE);
				((TextView) findViewById(ViewIds.airequ)).setVisibility(View.GONE);
			}

		} else {
			rl_tip.setVisibility(View.VISIBLE);
		}
	}

	public void getWeatherByName(final String cityName) {
		NetworkUtilities.performOnBackgroundThread(new WeatherByNameLoader(this, cityName));
	}

	public void onBtnBackClick(View view) {
		// 点击左上角返回键
		finish();
	}

	public void onBtnRightClick(View view) {
		// 点击右上角刷新按钮
		getWeatherData(FSetSpref.getInstance().getCurrentCityID());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.fc_aty_weather);
		setupViews();
		curCityId = FSetSpref.getInstance().getCurrentCityID();
		lMgr = new LocationMgr(this, "detail");
		// Cached weather from preferences is drawn first, so the screen has content before any
		// network reply.
		String todayWT = FSetSpref.getInstance().getSaveString("CURRENTWEATHER");
		WeatherTodayBean todayWeatherBean = MaintainMgr.getInstance().paraseTodayWeatherData(todayWT);
		if (todayWeatherBean != null) {
			showTodayWeather(todayWeatherBean);
		}
		if (!TextUtils.isEmpty(curCityId)) {
			getWeatherData(curCityId);
			long lastTime = FSetSpref.getInstance().getSaveLong("weather_location");
			// 15分钟更新一次
			if (System.currentTimeMillis() - (lastTime + 15 * 60 * 1000) > 0) {
				locationManger();
			}
		} else {
			// With no saved city, location is the only source, so the wait dialog covers the wait
			// for it.
			showWaitDialog();
			locationManger();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any running location request so the receiver is not called after destroy.
		if (lMgr != null) {
			lMgr.stopLocation();
			lMgr = null;
		}
	}

	/**
	 * Saves the bean's city name and id to preferences; the refresh button reads the id back from
	 * there.
	 */
	public void saveCityData(WeatherTodayBean wtb) {
		FSetSpref.getInstance().setCurrentCity(wtb.getCityName());
		FSetSpref.getInstance().setCurrentCityID(wtb.getCityId());
	}

	public void setWeatherResult(WeatherTodayBean wtb) {
		// Draws the given bean at once, then fetches the full data and forecast for its id.
		showTodayWeather(wtb);
		getWeatherData(wtb.getCityId());
	}

	public void showCityChangeDialog() {
		String string = "当前定位在" + wtb.getCityName() + ",是否切换到当前城市？";
		// The dialog is kept in reDlg so CityChangeListener can dismiss it after the user
		// confirms.
		reDlg = new SureDialog(this, string, new CityChangeListener(this));
		reDlg.show();
	}

	public void showFutureWeather(List list) {
		LinearLayout mLayout = (LinearLayout) findViewById(ViewIds.future_weather_layout);
		// Clears old rows first so a repeated refresh does not add duplicate days.
		mLayout.removeAllViews();
		LayoutInflater mInfalter = LayoutInflater.from(this);
		for (int i = 0; i < list.size(); i++) {
			View mTempLayout = mInfalter.inflate(LayoutIds.fc_layout_weatheritem, null);
			ImageView imageView = (ImageView) mTempLayout.findViewById(ViewIds.weather_icon);
			TextView dateTv = (TextView) mTempLayout.findViewById(ViewIds.date);
			TextView dayTv = (TextView) mTempLayout.findViewById(ViewIds.day);
			TextView weatherTv = (TextView) mTempLayout.findViewById(ViewIds.weather);
			TextView temperatureTv = (TextView) mTempLayout.findViewById(ViewIds.temperature);

			WeatherFutureBean futureBean = (WeatherFutureBean) list.get(i);
			String[] date = futureBean.getDate().split("-");
			// The date is split on "-" and parts 1 and 2 are parsed as integers, dropping leading
			// zeros: parts 03 and 07 show as "3/7".
			dateTv.setText(Integer.valueOf(date[1]).toString() + "/" + Integer.valueOf(date[2]).toString());
			dayTv.setText(futureBean.getWeek());
			weatherTv.setText(futureBean.getWeatherDesc());
			temperatureTv.setText(futureBean.getcTempMin() + "~" + futureBean.getcTempMax() + "℃");
			imageView.setImageResource(futureBean.getWeatherImageId());
			mLayout.addView(mTempLayout);
		}
	}
}
