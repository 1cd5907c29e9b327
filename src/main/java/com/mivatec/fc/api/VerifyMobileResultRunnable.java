/*
 * VerifyMobileRunnable posts this to apiMgr.mHandler. On that handler, run hands the parsed
 * SmsCodeResponse unchanged to FlowEventMgr.OnVerifyMobile.
 */
package com.mivatec.fc.api;

import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.SmsCodeResponse;

class VerifyMobileResultRunnable implements Runnable {
	final VerifyMobileRunnable parent;
	private final SmsCodeResponse smsResponse;

	VerifyMobileResultRunnable(VerifyMobileRunnable verifyMobileRunnable, SmsCodeResponse smsResponse) {
		super();
		parent = verifyMobileRunnable;
		this.smsResponse = smsResponse;
	}

	@Override
	public void run() {
		FlowEventMgr.getInstance().OnVerifyMobile(smsResponse);
	}

}
