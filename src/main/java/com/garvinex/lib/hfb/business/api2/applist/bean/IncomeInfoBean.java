/*
 * Plain holder for one user's income entry: uid, name, icon string and an integer income, set only
 * through setters, each starting as 0 or null.
 */
package com.garvinex.lib.hfb.business.api2.applist.bean;

public class IncomeInfoBean {
	private int uid;
	private String username;
	private String userico;
	private int income;

	

	public int getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getUserico() {
		return userico;
	}

	public int getIncome() {
		return income;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setUserico(String userico) {
		this.userico = userico;
	}

	public void setIncome(int income) {
		this.income = income;
	}

}
