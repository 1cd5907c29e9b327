/*
 * Adds the handset identity fields that the command beans share on top of PostBean's command
 * fields; since Obj2Json walks every getter, these fields appear in each subclass's JSON.
 */
package org.dalnolor.bean;

public class MobileBean extends PostBean {
	protected String device;
	protected String imsi;
	protected String mobile;
	protected String model;
	/**
	 * Stays 0 unless set, and 0 is then what gets serialized.
	 */
	protected int netType;
	
	public String getDevice() {
		return device;
	}

	public String getImsi() {
		return imsi;
	}

	public String getMobile() {
		return mobile;
	}

	public String getModel() {
		return model;
	}

	public int getNetType() {
		return netType;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setNetType(int netType) {
		this.netType = netType;
	}
	


}
