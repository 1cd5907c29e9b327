/*
 * When run, delivers one CurrAcuResponse to FlowEventMgr.OnGetFlowInfo. The delivery can therefore
 * be posted to whichever thread runs this Runnable.
 */
package com.mivatec.fc.api;

import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.CurrAcuResponse;

class TelecomFlowInfoResultRunnable implements Runnable
{
	/**
	 * Fixed at construction; run sends it unchanged, null included.
	 */
	private final CurrAcuResponse response;

	TelecomFlowInfoResultRunnable(FlowInfoRunnable outer,CurrAcuResponse response)
	{
		super();
		
		this.response = response;
	}

	@Override
	public void run()
	{
		FlowEventMgr.getInstance().OnGetFlowInfo(response);
	}
}
