/*
 * Holds the account fields returned after registration as a BaseResponse subclass, with a getter
 * and setter for each field. The operators field alone has a non-zero default, and nothing is
 * checked or derived.
 */
package com.mivatec.fc.api.rsp;

public class RegisterInfoResponse extends BaseResponse {
	private String accessToken;
	/**
	 * A long, so it defaults to 0 when never set.
	 */
	private long belong;
	private String casId;
	private String nickName;

	/**
	 * 运营商
	 */
	private int operators = -1;
	
	private int userLevel;

	public String getAccessToken() {
		return accessToken;
	}

	public long getBelong() {
		return belong;
	}

	public String getCasId() {
		return casId;
	}

	public String getNickName() {
		return nickName;
	}

	/**
	 * Returns -1 until setOperators is called, because the field starts at -1 rather than 0.
	 */
	public int getOperators() {
		return operators;
	}

	public int getUserLevel() {
		return userLevel;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setBelong(long belong) {
		this.belong = belong;
	}

	public void setCasId(String casId) {
		this.casId = casId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOperators(int operators) {
		this.operators = operators;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

}
