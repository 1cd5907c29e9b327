/*
 * Parses the home-module answer: result and msg, plus "object" as a list with one IndexModuleDto
 * per array element.
 */
package com.garvinex.lib.hfb.business.api.index;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of public/indexModule: its "object" is the list of home modules (IndexModuleDto).
 */
public class IndexModuleBean {
	private int result;
	private String msg;
	private List object;

	public IndexModuleBean(JSONObject json) {
		try {
			result = json.optInt("result");
			msg = json.has("msg") ? json.getString("msg") : null;
			// object stays null when the key is missing or is not an array, so getObject can
			// return null.
			JSONArray array = json.optJSONArray("object");
			if (array != null) {
				object = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					object.add(new IndexModuleDto(array.getJSONObject(i)));
				}
			}
		} catch (Exception e) {
			// A bad element ends the loop, and the modules parsed before it stay in object.
			e.printStackTrace();
		}
	}

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public List getObject() {
		return object;
	}
}
