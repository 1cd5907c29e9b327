/*
 * Parses a subject-info JSON reply into a result code, a message and a nested SubjectInfo, which
 * may in turn hold an AppSubjectAttributeDto. Each key is read only when it is present, so missing
 * keys leave ints at 0 and objects at null. Parse errors are printed and swallowed, so a
 * constructor returns with only the fields read before the failure. The nested objects keep a
 * reference to the outer bean passed in at construction.
 */
package com.garvinex.lib.hfb.business.api.index;

import org.json.JSONObject;

/**
 * IndexApi treats only a result of 1 as success and otherwise forwards msg.
 */
public class SubjectInfoBean {//专题中的信息
	private String msg;
	private int result;
	private SubjectInfo object;
	
	public SubjectInfoBean(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				// A value of the wrong type, such as a non-numeric "result", throws here, and the
				// catch then leaves msg and object unread.
				if (jsonObject.has("result")) {
					result = jsonObject.getInt("result");
				}
				if (jsonObject.has("msg")) {
					msg = jsonObject.getString("msg");
				}
				if (jsonObject.has("object")) {
					// Passes this so the nested object can refer back to its outer bean.
					object = new SubjectInfo(this,jsonObject.getJSONObject("object"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Absent keys leave fields at 0 or null, so a caller can't tell a missing id from an id of 0.
	 */
	public static class SubjectInfo{
		private SubjectInfoBean bean;
		private int id ;
		private String  name;
		private String icon;
		private AppSubjectAttributeDto attribute;
		private String intro;
		private String endintro;
		private int adsid;
		private int orderid;
		private String style;
		
		public SubjectInfo (SubjectInfoBean bean,JSONObject jsonObject) {
			this.bean = bean;
			if (jsonObject != null) {
				try {
					// Keys are read in this order; a failure at one, such as a non-numeric
					// "adsid", leaves later ones such as orderid, style and attribute unset.
					if (jsonObject.has("id")) {
						id = jsonObject.getInt("id");
					}
					if (jsonObject.has("name")) {
						name = jsonObject.getString("name");
					}
					if (jsonObject.has("icon")) {
						icon = jsonObject.getString ("icon");
					}
					if (jsonObject.has("intro")) {
						intro = jsonObject.getString("intro");
					}
					if (jsonObject.has("endintro")) {
						endintro = jsonObject.getString("endintro");
					}
					if (jsonObject.has("adsid")) {
						adsid = jsonObject.getInt("adsid");
					}
					if (jsonObject.has("orderid")) {
						orderid = jsonObject.getInt("orderid");
					}
					if (jsonObject.has("style")) {
						style = jsonObject.getString("style");
					}
					if (jsonObject.has("attribute")) {
						// Receives the outer bean rather than this SubjectInfo, so both nested
						// levels point to the same SubjectInfoBean.
						attribute = new AppSubjectAttributeDto(bean, jsonObject.getJSONObject("attribute"));
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		public int getAdsid() {
			return adsid;
		}
		public AppSubjectAttributeDto getAttribute() {
			return attribute;
		}
		public String getEndintro() {
			return endintro;
		}
		public String getIcon() {
			return icon;
		}
		public int getId() {
			return id;
		}
		public String getIntro() {
			return intro;
		}
		public String getName() {
			return name;
		}
		public int getOrderid() {
			return orderid;
		}
		public String getStyle() {
			return style;
		}
		public void setAdsid(int adsid) {
			this.adsid = adsid;
		}
		public void setAttribute(AppSubjectAttributeDto attribute) {
			this.attribute = attribute;
		}
		public void setEndintro(String endintro) {
			this.endintro = endintro;
		}
		public void setIcon(String icon) {
			this.icon = icon;
		}
		public void setId(int id) {
			this.id = id;
		}
		public void setIntro(String intro) {
			this.intro = intro;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setOrderid(int orderid) {
			this.orderid = orderid;
		}
		public void setStyle(String style) {
			this.style = style;
		}
	}
	
	
	/**
	 * Holds only isOneCDown, which stays 0 when the key is absent or unreadable.
	 */
	public static class AppSubjectAttributeDto {//判断专题中是否需要下载数据
		private SubjectInfoBean bean;
		private int isOneCDown;

		public AppSubjectAttributeDto(SubjectInfoBean bean,
				JSONObject jsonObject) {
			this.bean = bean;
			if (jsonObject != null) {
				try {
					if (jsonObject.has("isOneCDown")) {
						isOneCDown = jsonObject.getInt("isOneCDown");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		public int getIsOneCDown() {
			return isOneCDown;
		}
		public void setIsOneCDown(int isOneCDown) {
			this.isOneCDown = isOneCDown;
		}
	}
	
	/**
	 * The getters return the parsed values as they are, so getObject is null when the reply had no
	 * "object" key.
	 */
	public String getMsg() {
		return msg;
	}
	public SubjectInfo getObject() {
		return object;
	}
	public int getResult() {
		return result;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setObject(SubjectInfo object) {
		this.object = object;
	}
	public void setResult(int result) {
		this.result = result;
	}
}
