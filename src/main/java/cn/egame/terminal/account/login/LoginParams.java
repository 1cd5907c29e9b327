/*
 * Plain holder of the login request fields, set and read only within this package.
 */
package cn.egame.terminal.account.login;

/**
 * 登录参数
 */
class LoginParams {
	String clientId;
	String clientSecret;
	String imsi;
	String userName;
	String password;
	String from;
}
