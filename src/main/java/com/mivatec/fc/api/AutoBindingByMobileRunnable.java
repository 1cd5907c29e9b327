/*
 * Does the blocking part of auto-binding by mobile number. run calls
 * MainApiMgr.autoBindingByMobile1 synchronously with the stored mobile, source tag and recNo. It
 * then posts the response to apiMgr.mHandler inside an AutoBindingByMobileResultRunnable, which
 * forwards it to FlowEventMgr.
 */
package com.mivatec.fc.api;

import com.mivatec.fc.api.rsp.RegisterInfoResponse;

class AutoBindingByMobileRunnable implements Runnable {
	final MainApiMgr apiMgr;
	private final String mobile;
	private final String from;
	private final String recNo;

	AutoBindingByMobileRunnable(MainApiMgr mainApiMgr, String mobile, String from, String recNo) {
		super();
		apiMgr = mainApiMgr;
		this.mobile = mobile;
		this.from = from;
		this.recNo = recNo;
	}

	@Override
	public void run() {
		final RegisterInfoResponse object = apiMgr.autoBindingByMobile1(mobile, from, recNo);
		apiMgr.mHandler.post(new AutoBindingByMobileResultRunnable(AutoBindingByMobileRunnable.this, object));
	}

}
