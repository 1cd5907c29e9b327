/*
 * Runs on apiMgr.mHandler after the first auto-binding reply carried code 90001, and picks the
 * next step from the phone lookup. If telBean holds a number that passes
 * FunctionUtil.isMobileNumber, it stores the number and token in FSetSpref and starts binding by
 * mobile with source "hm". Otherwise it reports the original register response through
 * FlowEventMgr.OnAutoBinding.
 */
package com.mivatec.fc.api;

import com.mivatec.common.FSetSpref;
import com.mivatec.common.FunctionUtil;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.RegisterInfoResponse;
import com.mivatec.fc.api.rsp.TelePhoneBean;

class AutoBindingMobileRunnable implements Runnable {
	final AutoBindingRunnable parent;

	private final TelePhoneBean telBean;
	private final String recNo;
	private final RegisterInfoResponse registerResponse;

	AutoBindingMobileRunnable(AutoBindingRunnable parent, TelePhoneBean telBean, String recNo,
			RegisterInfoResponse registerResponse) {
		super();
		this.parent = parent;
		this.telBean = telBean;
		this.recNo = recNo;
		this.registerResponse = registerResponse;
	}

	@Override
	public void run() {
		boolean emptyOrMobileNumber = false;

		// A null telBean and a number rejected by isMobileNumber both lead to the else branch.
		if (telBean != null && FunctionUtil.isMobileNumber(telBean.getPhoneNbr())) {
			emptyOrMobileNumber = true;
		}
		if (emptyOrMobileNumber) {
			String mobile = telBean.getPhoneNbr();
			FSetSpref.getInstance().saveMobileNumber(mobile);
			FSetSpref.getInstance().setSaveString("TELTOKEN", telBean.getToken());

			parent.apiMgr.autoBindingByMobile(mobile, "hm", recNo);
		} else {
			FlowEventMgr.getInstance().OnAutoBinding(registerResponse);
		}

	}

}
