/*
 * Parses an app-list response into result, msg and a list of AppInfoBean, with one bean built from
 * each element of the "objects" array. Errors are printed, and whatever was parsed before the
 * error is kept.
 */
package com.garvinex.lib.hfb.business.api2.applist;

import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateBean {
	
	private int result;
	private String msg;
	private List objects;

	
	public UpdateBean (JSONObject json) {
		if (json != null) {
			try {
				if(json.has("result")){
					result = json.getInt("result");
				}
				
				if(json.has("msg")){
					msg = json.getString("msg");
				}
				
				if (json.has("objects")) {
					JSONArray array=json.getJSONArray("objects");
					// The list is created only when "objects" is present, so getObjects returns
					// null for a response without that key and an empty list for an empty array.
					int length= (array == null ? 0 : array.length());
					objects=new ArrayList();
					for (int i = 0; i < length; i++) {
						// An element that is not a JSON object throws, which stops the loop and
						// keeps the items already added.
						JSONObject js=array.getJSONObject(i);
						objects.add(new AppInfoBean(js));
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Leaves result 0 and msg and objects null until the setters fill them.
	 */
	public UpdateBean() {
		super();
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List getObjects() {
		return objects;
	}

	public void setObjects(List objects) {
		this.objects = objects;
	}
	
}
