/*
 * Parses the raw answer text of a download log; text that is not JSON leaves result at 0 and msg
 * null.
 */
package com.garvinex.lib.hfb.business.api2.download;

import org.json.JSONObject;

/**
 * Answer of private/logAppDown.
 */
public class AppDownloadBean {
	private int result;
	private String msg;

	public AppDownloadBean(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			result = jo.optInt("result");
			msg = jo.has("msg") ? jo.getString("msg") : null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}
}
