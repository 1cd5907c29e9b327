/*
 * Turns a JSON response into a status code, a message and a list of AppInfoCheckBean items, one
 * per element of "objects". It parses the same way as AppListResultBean, but it also exposes
 * setters for the list and the result.
 */
package com.garvinex.lib.hfb.business.api.bean;

import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoCheckBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListResultCheckBean {
	
	private int result;
	private String msg;
	/**
	 * Null when "objects" is missing. An empty JSON array gives an empty list.
	 */
	private List objects;// AppInfoCheckBean
	
	public AppListResultCheckBean(JSONObject jsonObject)
	{
		try
		{
			if(jsonObject != null)
			{
				if(jsonObject.has("result"))this.result = jsonObject.getInt("result");
				if(jsonObject.has("msg"))this.msg = jsonObject.getString("msg");
				if(jsonObject.has("objects"))
				{
					JSONArray objectsArray = jsonObject.getJSONArray("objects");
					
					int size = objectsArray == null ? 0 : objectsArray.length();
					
					objects = new ArrayList();
					
					for(int i=0; i<size; i++)
					{
						// An exception on one element ends the loop, so earlier items stay and
						// later ones are dropped.
						objects.add(new AppInfoCheckBean(objectsArray.getJSONObject(i)));
					}
				}
			}
		}
		catch(Exception e)
		{
			// A failure is only printed, so callers see 0, null or a partial list rather than an
			// exception.
			e.printStackTrace();
		}
	}

	public String getMsg() {
		return msg;
	}

	public List getObjects() {
		return objects;
	}

	public int getResult() {
		return result;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setObjects(List objects) {
		this.objects = objects;
	}

	public void setResult(int result) {
		this.result = result;
	}

}
