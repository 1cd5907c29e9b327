/*
 * Holds the fields of a user record, including city id and SDK as strings, with a params map for
 * extra pairs. Like the other log beans, it is plain data with no serialization of its own.
 */
package org.dalnolor.city.log.vo;

import java.util.HashMap;
import java.util.Map;

public class UserBean {
	private String cmd;
	private String mobile;
	private String device;
	private String imsi;
	private String model;
	private String ver;
	/**
	 * Defaults to 0, while every String field defaults to null.
	 */
	private int productId;
	private String cityId;
	private String sdk;
	
	
	/**
	 * Shared through getParams and replaced by setParams, so changes made by either side are seen
	 * by both.
	 */
	private Map params = new HashMap();
	
	public void addParam(String key, String value) {
		this.params.put(key, value);
	}
    public String getCityId() {
		return cityId;
	}
	public String getCmd() {
		return cmd;
	}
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
	public Map getParams() {
		return params;
	}
	public int getProductId() {
		return productId;
	}
	public String getSdk() {
		return sdk;
	}
	public String getVer() {
		return ver;
	}
    
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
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
	public void setParams(Map params) {
		this.params = params;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public void setSdk(String sdk) {
		this.sdk = sdk;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}

	
}
