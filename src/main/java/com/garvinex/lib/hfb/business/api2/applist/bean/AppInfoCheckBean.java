/*
 * Reads the suggestion's "key"; a missing key gives "", not null.
 */
package com.garvinex.lib.hfb.business.api2.applist.bean;

import org.json.JSONObject;

/**
 * One search suggestion: the key word to search for.
 */
public class AppInfoCheckBean {
	private final String key;

	public AppInfoCheckBean(JSONObject json) {
		key = json.optString("key");
	}

	public String getKey() {
		return key;
	}
}
