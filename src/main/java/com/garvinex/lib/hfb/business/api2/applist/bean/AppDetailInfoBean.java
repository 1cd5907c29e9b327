/*
 * Extends the app record parsed by AppInfoBean with detail fields read from the same JSON object:
 * price, several text fields, update time, a submit flag and a comment count. super(jo) parses the
 * shared keys first, then this constructor reads its own, so keys that are absent leave ints at 0
 * and strings null.
 */
package com.garvinex.lib.hfb.business.api2.applist.bean;

import org.json.JSONObject;

public class AppDetailInfoBean extends AppInfoBean {

	private int price;
	private String info;
	private String pics;
	private String remark;
	private String ad;
	private String updatetime;
	
	private int isSubmit;
	private int commentCount;
	
	/**
	 * A value of the wrong type makes its get call throw, which ends parsing here; later keys keep
	 * their defaults and the error is only printed. A failure inside super(jo) does not stop this
	 * block, since each constructor has its own try.
	 */
	public AppDetailInfoBean(JSONObject jo) {
		super(jo);
			if (jo != null) {
				try {
					if (jo.has("price")) {
						price = jo.getInt("price");
					}
					if (jo.has("info")) {
						info = jo.getString("info");
					}
					if (jo.has("pics")) {
						pics = jo.getString("pics");
					}
					if (jo.has("remark")) {
						remark = jo.getString("remark");
					}
					if (jo.has("ad")) {
						ad = jo.getString("ad");
					}
					if (jo.has("updatetime")) {
					    updatetime = jo.getString("updatetime");
					}
					if (jo.has("isSubmit")) {
						isSubmit = jo.getInt("isSubmit");
					}
					if (jo.has("commentCount")) {
						commentCount = jo.getInt("commentCount");
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
	}
	
	

	public int getPrice() {
		return price;
	}

	public String getInfo() {
		return info;
	}

	public String getPics() {
		return pics;
	}

	public String getRemark() {
		return remark;
	}

	public String getAd() {
		return ad;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public int getIsSubmit() {
		return isSubmit;
	}

	public int getCommentCount() {
		return commentCount;
	}

	/**
	 * Also copies price into the inherited income, so after setPrice(5) getIncome() returns 5; the
	 * constructor sets only price, so parsed price and income can differ.
	 */
	public void setPrice(int price) {
		this.price = price;
		setIncome(price);
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setAd(String ad) {
		this.ad = ad;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public void setIsSubmit(int isSubmit) {
		this.isSubmit = isSubmit;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	
}
