/*
 * Reads the apk address; url is null only when the answer has no "url" key.
 */
package com.garvinex.lib.hfb.business.api2.privact.bean;

import org.json.JSONObject;

/**
 * Where an app's apk is downloaded from.
 */
public class PriAppDownloadBean {
	private final String url;

	public PriAppDownloadBean(JSONObject json) {
		url = json.has("url") ? json.optString("url") : null;
	}

	public String getUrl() {
		return url;
	}
}
