/*
 * Keeps the login bean, account bean and device id in static fields, so one copy is shared across
 * the whole process without an instance. init must run with a Context before getDeviceId returns
 * anything but null, and both beans stay null until their setters are called.
 */
package com.garvinex.lib.hfb;

import android.content.Context;

import com.mivatec.common.GeneralDeviceId;
import com.garvinex.lib.hfb.business.api2.account.AccountBean;
import com.garvinex.lib.hfb.business.api2.account.login.bean.LoginBean;

public class HfbAccountManager {

	private static LoginBean mLoginBean;
	private static AccountBean mAccountBean;
	private static String devId;
	
	public static AccountBean getAccountBean() {
		return mAccountBean;
	}

	public static String getDeviceId() {
		return devId;
	}

	public static LoginBean getLoginBean() {
		return mLoginBean;
	}
	
	public static void init(Context ctx){
		setDeviceId(GeneralDeviceId.getPushDeviceUUID(ctx));
	}

	public static void setAccountBean(AccountBean mAccountBean) {
		HfbAccountManager.mAccountBean = mAccountBean;
	}

	public static void setDeviceId(String devId) {
		HfbAccountManager.devId = devId;
	}

	public static void setLoginBean(LoginBean mLoginBean) {
		HfbAccountManager.mLoginBean = mLoginBean;
	}
	
}
