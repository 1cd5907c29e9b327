/*
 * Mutable holder filled by PhoneRegister; its params, when set, are appended to the registration
 * query.
 */
package cn.egame.terminal.register;

import java.util.ArrayList;

/**
 * The account being registered: user name (the phone), password and its own parameters
 * (NameValuePair).
 */
public class AccountInfo {
	public String userName = "";
	public String password = "";
	public ArrayList params = null;
}
