/*
 * Adds nothing to UpdateBean, so only the type tells the two answers apart.
 */
package com.garvinex.lib.hfb.business.api2.applist;

import org.json.JSONObject;

/**
 * The ignored apps of the device, parsed the same way as UpdateBean.
 */
public class IgnoreAppList extends UpdateBean {

	public IgnoreAppList(JSONObject json) {
		super(json);
	}
}
