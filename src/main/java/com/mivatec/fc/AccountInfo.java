/*
 * Holds one signed-in account's identity and session fields as a serializable value object.
 * FcTaskHelper.getAccountInfo fills a single shared instance from saved settings, through the
 * six-argument constructor the first time and through setAccountInfo after that.
 */
package com.mivatec.fc;

import java.io.Serializable;

public class AccountInfo implements Serializable {
	/**
	 * A fixed stream identifier; changing it makes instances serialized earlier unreadable by this
	 * class.
	 */
	private static final long serialVersionUID = 100123090L;
	private String casId;
	private String accessToken;
	private String nickName;
	private long belong;
	/**
	 * -1 and 100 match the defaults FcTaskHelper.getAccountInfo uses when the settings lack these
	 * keys.
	 */
	private int operators = -1;
	private int userLevel = 100;

	public AccountInfo() {
	}

	public AccountInfo(String casId, String accessToken, String nickName, long belong, int operators, int userLevel) {
		this.casId = casId;
		this.nickName = nickName;
		this.accessToken = accessToken;
		this.belong = belong;
		this.operators = operators;
		this.userLevel = userLevel;
	}

	@Override
	public boolean equals(Object o) {
		// Equality compares the toString concatenations, so operators takes no part in it; a null
		// argument gives false.
		return (null == o)?false:(this.toString().equals(((AccountInfo) o).toString()));
	}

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

	public int getOperators() {
		return operators;
	}

	public int getUserLevel() {
		return userLevel;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * Overwrites all six fields in one call, so the shared instance can be refreshed in place
	 * instead of replaced.
	 */
	public void setAccountInfo(String casId, String accessToken, String nickName, long belong, int operators, int userLevel) {
		this.casId = casId;
		this.nickName = nickName;
		this.accessToken = accessToken;
		this.belong = belong;
		this.operators = operators;
		this.userLevel = userLevel;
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

	@Override
	public String toString() {
		// Fields are joined with no separator: nick "a", casId "b", token "c", belong 1 and level
		// 100 give "abc1100". equals depends on this exact format.
		return nickName + casId + accessToken + belong + userLevel;
	}

}
