/*
 * Serializable value bean describing an app download's outcome: app code, id and name, auto and
 * update flags, percent, status, and version name and code, each with a plain getter and setter
 * and no checks.
 */
package com.dorrirel.download;

import java.io.Serializable;

public class DownloadResult implements Serializable{
	/**
	 * Fixed so serialized instances stay readable after compatible changes to this class; changing
	 * it makes older serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 4991860371728413207L;
	private String appcode;
	private int appid;
	private String appname;
	/**
	 * Both flags are stored as ints, not booleans, and nothing here limits their values.
	 */
	private int isauto;
	private int isupdate;
	private int percent;
	private int status;
	private String vName;
	private int vCode;

	public String getAppcode() {
		return this.appcode;
	}

	public int getAppid() {
		return this.appid;
	}

	public String getAppname() {
		return this.appname;
	}

	public int getIsauto() {
		return this.isauto;
	}

	public int getIsupdate() {
		return this.isupdate;
	}

	public int getPercent() {
		return this.percent;
	}

	public int getStatus() {
		return this.status;
	}

	public int getvCode() {
		return this.vCode;
	}

	public String getvName() {
		return this.vName;
	}

	public void setAppcode(String appcode) {
		this.appcode = appcode;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public void setIsauto(int isauto) {
		this.isauto = isauto;
	}

	public void setIsupdate(int isupdate) {
		this.isupdate = isupdate;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setvCode(int vCode) {
		this.vCode = vCode;
	}

	public void setvName(String vName) {
		this.vName = vName;
	}
}
