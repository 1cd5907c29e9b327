/*
 * Holds the fields of a number request plus a free-form params map. It does not extend PostBean,
 * so it has no JSON helpers of its own and no language default.
 */
package org.dalnolor.city.log.vo;

import java.util.HashMap;
import java.util.Map;

public class NumberBean {
	private String cmd;
	private String mobile;
	private String device;
	private String imsi;
	private String type3G;
	private String SimSerialNumber;
	private String ip3G;
	private String subTypeName;
	private String ver;
	/**
	 * An int, so unlike the String fields it never reads back as null; it is 0 until set.
	 */
	private int productId;
	
	/**
	 * Starts empty, and addParam overwrites any earlier value under a repeated key. getParams
	 * hands out the live map and setParams swaps it out, after which addParam writes into the
	 * caller's map; a null map makes addParam throw NullPointerException.
	 */
	private Map params = new HashMap();
	
	public void addParam(String key, String value) {
		this.params.put(key, value);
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
	
	public String getIp3G() {
		return ip3G;
	}
	public String getMobile() {
		return mobile;
	}
	public Map getParams() {
		return params;
	}
	public int getProductId() {
		return productId;
	}
    public String getSimSerialNumber() {
		return SimSerialNumber;
	}
    
    public String getSubTypeName() {
		return subTypeName;
	}
	public String getType3G() {
		return type3G;
	}
	public String getVer() {
		return ver;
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
    
	public void setIp3G(String ip3g) {
		ip3G = ip3g;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setParams(Map params) {
		this.params = params;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setSimSerialNumber(String simSerialNumber) {
		SimSerialNumber = simSerialNumber;
	}
	public void setSubTypeName(String subTypeName) {
		this.subTypeName = subTypeName;
	}
	public void setType3G(String type3g) {
		type3G = type3g;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}

}
