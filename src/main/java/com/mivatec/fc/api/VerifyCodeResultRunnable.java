/*
 * Holds a RegisterInfoResponse together with its VerifyCodeRunnable parent. run forwards the
 * response unchanged to FlowEventMgr.OnVerifyCode on whichever thread executes it.
 */
package com.mivatec.fc.api;

import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.RegisterInfoResponse;

class VerifyCodeResultRunnable implements Runnable {
	final VerifyCodeRunnable parent;
	private final RegisterInfoResponse registerResponse;

	VerifyCodeResultRunnable(VerifyCodeRunnable verifyCodeRunnable, RegisterInfoResponse registerResponse) {
		super();
		parent = verifyCodeRunnable;
		this.registerResponse = registerResponse;
	}

	@Override
	public void run() {
		FlowEventMgr.getInstance().OnVerifyCode(registerResponse);
	}

}
