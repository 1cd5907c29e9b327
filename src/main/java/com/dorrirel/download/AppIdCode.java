/*
 * Plain holder for an app's code, numeric id, package string and three int flags, with a getter
 * and setter for each field and no other logic.
 */
package com.dorrirel.download;

public class AppIdCode 
{
	private String appcode ;
	
	private int appid ;
	
	/**
	 * The int flags keep whatever values callers set; nothing here limits them to 0 or 1.
	 */
	private int  isactivation ;
	private int isauto ;
	
	private int isupdate ;
	
	private String pkg ;

	public String getAppcode() {
		return appcode;
	}

	public int getAppid() {
		return appid;
	}

	public int getIsactivation() {
		return isactivation;
	}

	public int getIsauto() {
		return isauto;
	}

	public int getIsupdate() {
		return isupdate;
	}

	public String getPkg() {
		return pkg;
	}

	public void setAppcode(String appcode) {
		this.appcode = appcode;
	}

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public void setIsactivation(int isactivation) {
		this.isactivation = isactivation;
	}

	public void setIsauto(int isauto) {
		this.isauto = isauto;
	}

	public void setIsupdate(int isupdate) {
		this.isupdate = isupdate;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}
	
	

}
