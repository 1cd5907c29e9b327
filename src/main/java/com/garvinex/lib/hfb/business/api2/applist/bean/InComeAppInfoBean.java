/*
 * Plain holder for an app entry with an income amount, filled only through setters. There is no
 * parsing constructor and no conversion to or from AppInfoBean, so every field is null or 0 until
 * it is set. Unlike AppInfoBean, versionCode is a String here, and the amount is stored in
 * intcome, reached through getIntcome and setIntcome.
 */
package com.garvinex.lib.hfb.business.api2.applist.bean;

public class InComeAppInfoBean {
	private int appid;
	private String apk;
	private String appname;
	private String appico;
	/**
	 * Named intcome, so code that copies from AppInfoBean.getIncome must call setIntcome.
	 */
	private int intcome;
	private String cate;
	private String intro;
	private String appcode;
	private int activationnum;
	private int star;
	private String versionName;
	
	/**
	 * Kept as a String, so a caller copying AppInfoBean's int versionCode must convert it, for
	 * example 12 to "12".
	 */
	private String versionCode;
	private String tag;
	private String size;
	
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public int getActivationnum() {
		return activationnum;
	}
	public void setActivationnum(int activationnum) {
		this.activationnum = activationnum;
	}
	public int getStar() {
		return star;
	}
	public void setStar(int star) {
		this.star = star;
	}
	public String getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public int getAppid() {
		return appid;
	}
	public void setAppid(int appid) {
		this.appid = appid;
	}
	public String getApk() {
		return apk;
	}
	public void setApk(String apk) {
		this.apk = apk;
	}
	public String getAppname() {
		return appname;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
	public String getAppico() {
		return appico;
	}
	public void setAppico(String appico) {
		this.appico = appico;
	}
	public int getIntcome() {
		return intcome;
	}
	public void setIntcome(int intcome) {
		this.intcome = intcome;
	}
	public String getCate() {
		return cate;
	}
	public void setCate(String cate) {
		this.cate = cate;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getAppcode() {
		return appcode;
	}
	public void setAppcode(String appcode) {
		this.appcode = appcode;
	}
	
	
}
