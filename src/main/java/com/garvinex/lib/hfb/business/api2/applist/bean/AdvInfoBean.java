/*
 * Holds one home-page ad. The JSON constructor reads with optInt and optString, so a missing key
 * gives 0 or "" rather than null. The empty constructor and the setters let code build an ad by
 * hand.
 */
package com.garvinex.lib.hfb.business.api2.applist.bean;

import org.json.JSONObject;

/**
 * A home page ad: what it opens (type, url, params), its title and its image.
 */
public class AdvInfoBean {
	int type;
	String imgurl;
	String params;
	String title;
	String url;

	public AdvInfoBean() {
	}

	public AdvInfoBean(JSONObject json) {
		type = json.optInt("type");
		imgurl = json.optString("imgurl");
		params = json.optString("params");
		title = json.optString("title");
		url = json.optString("url");
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
