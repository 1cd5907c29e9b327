/*
 * Request bean for listing flow items by area, city and vendor, serialized to plain JSON or to
 * PostUtil's hex ciphertext.
 */
package org.dalnolor.bean;

public class FlowItemsCmd extends MobileBean {
	private String areaCode;
	private int cityId;
	private int vendorId;

	public String getAreaCode() {
		return areaCode;
	}

	public int getCityId() {
		return cityId;
	}

	public int getVendorId() {
		return vendorId;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setVendorId(int vendorId) {
		this.vendorId = vendorId;
	}

	public String toJsonString() {
		return Obj2Json(this);
	}

	/**
	 * The JSON also carries the inherited handset and command fields.
	 */
	public String toSecurityJsonString() {
		String json = Obj2Json(this);

		return PostUtil.encrypt(json);
	}
}
