/*
 * Holds one forecast day for a row built by WeatherActivity.showFutureWeather: date, weekday,
 * description, icon resource id and temperature range.
 */
package com.mivatec.fc.weather;

public class WeatherFutureBean {

	/**
	 * Read as dash-separated text with at least three parts; parts 1 and 2 must parse as integers.
	 */
	private String date;
	private String week;
	private String weatherDesc;
	/**
	 * Resource id passed directly to ImageView.setImageResource.
	 */
	private int weatherImageId;
	/**
	 * Kept as strings and shown as min~max℃.
	 */
	private String cTempMin;
	private String cTempMax;

	public String getDate() {
		return date;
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
	
	public String getcTempMax() {
		return cTempMax;
	}
	
	public String getcTempMin() {
		return cTempMin;
	}
	
	public void setDate(String date) {
		this.date = date;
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
	
	public void setcTempMax(String cTempMax) {
		this.cTempMax = cTempMax;
	}
	
	public void setcTempMin(String cTempMin) {
		this.cTempMin = cTempMin;
	}
	
}
