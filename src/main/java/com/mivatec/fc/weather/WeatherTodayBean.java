/*
 * Holds today's weather for one city as parsed by MaintainMgr. WeatherActivity draws it, saves its
 * name and id as the current city, and compares its id with the saved one to decide whether to
 * offer a city change.
 */
package com.mivatec.fc.weather;

public class WeatherTodayBean {

	private String cityName;
	private String weatherDesc;
	/**
	 * Resource id passed directly to ImageView.setImageResource.
	 */
	private int weatherImageId;
	private String cTempMin;
	private String cTempMax;
	private String date;
	private String week;
	/**
	 * Shown joined to windPower, direction first, and only when both are non-empty.
	 */
	private String windDirection;
	private String windPower;
	/**
	 * Formatted by FunctionUtil.parseHourTime for the last-update label.
	 */
	private String updateTime;
	private String pm2D5;// PM2.5
	/**
	 * Matched by substring to pick the colour and label; if this or pm2D5 is empty, both
	 * air-quality views are hidden.
	 */
	private String airQualityDesc;// 空气质量描述
	/**
	 * Compared with the saved city id in MainHandler and passed to getWeatherData for the full
	 * refresh.
	 */
	private String cityId;

	public String getAirQualityDesc() {
		return airQualityDesc;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getDate() {
		return date;
	}

	public String getPm2D5() {
		return pm2D5;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getWeatherDesc() {
		return weatherDesc;
	}

	public int getWeatherImageId() {
		return weatherImageId;
	}

	public String getWeek() {
		return week;
	}

	public String getWindDirection() {
		return windDirection;
	}

	public String getWindPower() {
		return windPower;
	}

	public String getcTempMax() {
		return cTempMax;
	}

	public String getcTempMin() {
		return cTempMin;
	}

	public void setAirQualityDesc(String airQualityDesc) {
		this.airQualityDesc = airQualityDesc;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setPm2D5(String pm2d5) {
		pm2D5 = pm2d5;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setWeatherDesc(String weatherDesc) {
		this.weatherDesc = weatherDesc;
	}

	public void setWeatherImageId(int weatherImageId) {
		this.weatherImageId = weatherImageId;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}

	public void setWindPower(String windPower) {
		this.windPower = windPower;
	}

	public void setcTempMax(String cTempMax) {
		this.cTempMax = cTempMax;
	}

	public void setcTempMin(String cTempMin) {
		this.cTempMin = cTempMin;
	}

}
