/*
 * Builds the request body for a removed package. Not the Android PackageInfo that ApkUtility uses.
 */
package com.garvinex.lib.hfb.business.api2.applist;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A removed package as private/delPackage takes it: a JSON array of {"packageName": ...}.
 */
public class PackageInfo {
	private String packageName;

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String toJsonString() {
		JSONObject item = new JSONObject();
		try {
			item.put("packageName", packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Always a one-element array, for example [{"packageName":"com.a"}].
		return new JSONArray().put(item).toString();
	}
}
