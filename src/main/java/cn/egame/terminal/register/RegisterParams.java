/*
 * Filled by PhoneRegister: checkPhone sets phoneNum, and the caller sets extraParams through
 * getParams.
 */
package cn.egame.terminal.register;

import java.util.List;

/**
 * Parameters of a phone registration: the phone the code went to, and extra request parameters
 * (NameValuePair) sent with the registration.
 */
public class RegisterParams {
	public List extraParams = null;
	public String phoneNum = "";
}
