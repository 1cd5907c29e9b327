/*
 * Parses the bind-mobile answer with LoginResponseBean's parsing and adds no fields of its own.
 */
package com.garvinex.lib.hfb.business.api2.account;

import com.garvinex.lib.hfb.business.api2.account.login.bean.LoginResponseBean;

import org.json.JSONObject;

/**
 * Answer of account/tempUserBindMobile: the account now bound to the number, in the login answer's
 * form.
 */
public class UserBindBean extends LoginResponseBean {

	public UserBindBean(JSONObject json) {
		super(json);
	}
}
