/*
 * A mutable holder of a user name and a password; both are null until set.
 */
package com.garvinex.lib.hfb.business.api2.account.login.bean;

/**
 * The account HfbAccountManager keeps for a login: its user name and password.
 */
public class LoginBean {
	private String username;
	private String password;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
