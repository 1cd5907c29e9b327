/*
 * Pairs a token with a phone number string, stored and returned as given, and both stay null until
 * set.
 */
package com.mivatec.fc.api.rsp;

public class TelePhoneBean {

	private String token;
	private String PhoneNbr;

	public String getPhoneNbr() {
		return PhoneNbr;
	}

	public String getToken() {
		return token;
	}

	public void setPhoneNbr(String phoneNbr) {
		this.PhoneNbr = phoneNbr;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
