/*
 * Holds the fields of a speed record: mobile and device, system, network and base station ids,
 * coordinates, address, speed and type, with a params map for extra key-value pairs. It holds data
 * only and checks nothing.
 */
package org.dalnolor.city.log.vo;

import java.util.HashMap;
import java.util.Map;

public class Speed3GBean {
	private String cmd;
	private String mobile;
	private String device;
	private String SystemId;
	private String networkId;
	/**
	 * The three doubles start at 0.0, so an unset coordinate or speed cannot be told apart from a
	 * real zero.
	 */
	private double pointX;
	private double pointY;
	private double speed;
	private String address;
	private String baseStationId;
	private String type;
	
	/**
	 * addParam puts into this map, replacing any earlier value under the same key. After setParams
	 * the map belongs to the caller, and a null map makes addParam throw.
	 */
	private Map params = new HashMap();
	
	public void addParam(String key, String value) {
		this.params.put(key, value);
	}
	public String getAddress() {
		return address;
	}
	public String getBaseStationId() {
		return baseStationId;
	}
    public String getCmd() {
		return cmd;
	}
	public String getDevice() {
		return device;
	}
	public String getMobile() {
		return mobile;
	}

    public String getNetworkId() {
		return networkId;
	}
	public Map getParams() {
		return params;
	}
	public double getPointX() {
		return pointX;
	}
    
	public double getPointY() {
		return pointY;
	}
    public double getSpeed() {
		return speed;
	}
	public String getSystemId() {
		return SystemId;
	}
	public String getType() {
		return type;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	public void setBaseStationId(String baseStationId) {
		this.baseStationId = baseStationId;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
    public void setDevice(String device) {
		this.device = device;
	}
	
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
    public void setNetworkId(String networkId) {
		this.networkId = networkId;
	}
	public void setParams(Map params) {
		this.params = params;
	}
	
	public void setPointX(double pointX) {
		this.pointX = pointX;
	}
	public void setPointY(double pointY) {
		this.pointY = pointY;
	}
	public void setSpeed(double speed) {
		this.speed = speed;
	}
	public void setSystemId(String systemId) {
		SystemId = systemId;
	}
	public void setType(String type) {
		this.type = type;
	}

}
