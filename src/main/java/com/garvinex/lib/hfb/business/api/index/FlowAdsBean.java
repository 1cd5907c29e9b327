/*
 * Parses one feed advertisement entry (type, image URL, params, title and URL) from JSON. Because
 * it extends AppInfoBean, an instance can be used wherever an AppInfoBean is expected, for example
 * in FlowAdsDto's list.
 */
package com.garvinex.lib.hfb.business.api.index;

import com.garvinex.lib.hfb.business.api2.applist.bean.AppInfoBean;

import org.json.JSONObject;

public class FlowAdsBean extends AppInfoBean{
	int type;
	String imgurl;
	String params;
	String title;
	/**
	 * The getUrl and setUrl overrides read and write this field, so AppInfoBean code calling them
	 * through this object sees this value.
	 */
	String url;

    /**
     * The implicit super() call gets no JSON, so the parent never sees this object. Only the five
     * keys below are read.
     */
    public FlowAdsBean(JSONObject jsonObject) {

        try {
            if (jsonObject != null) {
                if (jsonObject.has("type"))
                    this.type = jsonObject.getInt("type");
                if (jsonObject.has("imgurl"))
                    this.imgurl = jsonObject.getString("imgurl");
                if (jsonObject.has("params"))
                    this.params = jsonObject.getString("params");
                if (jsonObject.has("title"))
                    this.title = jsonObject.getString("title");
                if (jsonObject.has("url"))
                    this.url = jsonObject.getString("url");
            }
        } catch (Exception e) {
            // A parse error is printed and swallowed. Keys read before it keep their values, and
            // the rest stay 0 or null.
            e.printStackTrace();
        }
    }

	public String getImgurl() {
		return imgurl;
	}

	public String getParams() {
		return params;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	/**
	 * Callers holding an AppInfoBean reference get this class's url, not a value kept by the
	 * parent.
	 */
	@Override
	public String getUrl() {
		return url;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Writes only this class's url. Whatever the parent holds for a URL is not changed here.
	 */
	@Override
	public void setUrl(String url) {
		this.url = url;
	}

}
