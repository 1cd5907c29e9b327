/*
 * Parses the top-level home page response: result, code, msg, urlVersion and, when present, an
 * "object" parsed into IndexAll. Missing keys leave Java defaults, which are 0 for the ints and
 * null for the others.
 */
package com.garvinex.lib.hfb.business.api.index;

import org.json.JSONObject;

public class IndexAllBean {

	
	private int result;
	private String code;
	private String msg;
	private int urlVersion;
	private IndexAll object;

	public IndexAllBean(JSONObject jsonObject)
	{
		try
		{
			if(jsonObject != null)
			{
				// Keys are read in order. For example, a non-numeric "result" throws at once and
				// skips code, msg, urlVersion and object.
				if(jsonObject.has("result"))this.result = jsonObject.getInt("result");
				if(jsonObject.has("code"))this.code = jsonObject.getString("code");
				if(jsonObject.has("msg"))this.msg = jsonObject.getString("msg");
				if(jsonObject.has("urlVersion"))this.urlVersion = jsonObject.getInt("urlVersion");
				
				if(jsonObject.has("object"))
				{
					// IndexAll swallows its own exceptions, so a failure inside it still leaves
					// object set to a partly filled instance.
					this.object = new IndexAll(jsonObject.getJSONObject("object"));
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
	
	public IndexAll getObject() {
		return object;
	}

	public int getResult() {
		return result;
	}

	public int getUrlVersion() {
		return urlVersion;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public void setObject(IndexAll object) {
		this.object = object;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setUrlVersion(int urlVersion) {
		this.urlVersion = urlVersion;
	}
}
