/*
 * Hands the result of a mobile-number auto-binding request to FlowEventMgr.autoBindingByMobile. It
 * runs on whichever thread executes apiMgr.mHandler's posted tasks, not on the worker that made
 * the request.
 */
package com.mivatec.fc.api;

import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.RegisterInfoResponse;

class AutoBindingByMobileResultRunnable implements Runnable {
	final AutoBindingByMobileRunnable parent;
	private final RegisterInfoResponse registerResponse;

	AutoBindingByMobileResultRunnable(AutoBindingByMobileRunnable autoBindingByMobileRunnable,
			RegisterInfoResponse registerResponse) {
		super();
		parent = autoBindingByMobileRunnable;
		this.registerResponse = registerResponse;
	}

	@Override
	public void run() {
		FlowEventMgr.getInstance().autoBindingByMobile(registerResponse);
	}

}
