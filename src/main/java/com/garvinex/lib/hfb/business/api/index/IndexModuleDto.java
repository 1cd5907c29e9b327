/*
 * Holds one home-page module as the raw JSON object the server sent.
 */
package com.garvinex.lib.hfb.business.api.index;

import org.json.JSONObject;

/**
 * One module (template) of the home page as the server sends it.
 */
public class IndexModuleDto {
	private final JSONObject module;

	public IndexModuleDto(JSONObject module) {
		this.module = module;
	}

	public JSONObject getModule() {
		return module;
	}
}
