/*
 * Plain holder for one user's profile; -1 and the empty string mark absent values.
 */
package cn.egame.terminal.account.api;

public class UserInfo {

	public int userId = -1;
	public int status = -1;
	public String phone = "";
	public String nickname = "";
	public String headUrl = "";

}
