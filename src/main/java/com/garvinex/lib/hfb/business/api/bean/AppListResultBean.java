/*
 * Turns a JSON response into a status code, a message and a list of AppInfoBean items, one item
 * per element of the "objects" array. All parsing happens once in the constructor, and the getters
 * only return what was stored.
 */
package com.garvinex.lib.hfb.business.api.bean;

import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListResultBean {
	
	private int result;
	private String msg;
	/**
	 * Stays null when the "objects" key is absent. An empty array gives an empty list.
	 */
	private List objects;// AppInfoBean
	
	public AppListResultBean(JSONObject jsonObject)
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
						// If an element fails to parse, the loop stops and the list keeps only the
						// items built before it.
						objects.add(new AppInfoBean(objectsArray.getJSONObject(i)));
					}
				}
			}
		}
		catch(Exception e)
		{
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

	
}
