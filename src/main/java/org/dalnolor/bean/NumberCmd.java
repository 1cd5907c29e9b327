/*
 * Request bean that adds network, SIM and SMS code fields to the handset fields, with the same
 * plain and encrypted JSON output as the other command beans.
 */
package org.dalnolor.bean;

public class NumberCmd extends MobileBean {
	private String type3G;
	private String SimSerialNumber;
	private String ip3G;
	private String subTypeName;
	private String smsCode;
	
	public String getIp3G() {
		return ip3G;
	}
    public String getSimSerialNumber() {
		return SimSerialNumber;
	}
	
    public String getSmsCode() {
		return smsCode;
	}
    public String getSubTypeName() {
		return subTypeName;
	}
	public String getType3G() {
		return type3G;
	}
	

	public void setIp3G(String ip3g) {
		ip3G = ip3g;
	}

	public void setSimSerialNumber(String simSerialNumber) {
		SimSerialNumber = simSerialNumber;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public void setSubTypeName(String subTypeName) {
		this.subTypeName = subTypeName;
	}

	public void setType3G(String type3g) {
		type3G = type3g;
	}

	public String toJsonString() {
		return Obj2Json(this);
	}

	/**
	 * If encryption fails, PostUtil returns the plain JSON, so the result is not always hex.
	 */
	public String toSecurityJsonString() {
		String json = Obj2Json(this);

		return PostUtil.encrypt(json);
	}

}
