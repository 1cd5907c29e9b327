/*
 * AutoBindingRunnable posts this when the first binding response is null or has a code other than
 * 90001. On the handler it passes that response, possibly null, to FlowEventMgr.OnAutoBinding.
 */
package com.mivatec.fc.api;

import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.RegisterInfoResponse;

class AutoBindingResultRunnable implements Runnable {
	final AutoBindingRunnable parent;
	private final RegisterInfoResponse registerResponse;

	AutoBindingResultRunnable(AutoBindingRunnable autoBindingRunnable, RegisterInfoResponse registerResponse) {
		super();
		parent = autoBindingRunnable;
		this.registerResponse = registerResponse;
	}

	@Override
	public void run() {
		FlowEventMgr.getInstance().OnAutoBinding(registerResponse);
	}

}
