/*
 * Delivers the flow usage result, which may be null, to FlowEventMgr.OnGetFlowInfo when run on the
 * main handler.
 */
package com.mivatec.fc.api;

import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.CurrAcuResponse;

class FlowInfoResultRunnable implements Runnable
{
	private final CurrAcuResponse ent;

	FlowInfoResultRunnable(FlowInfoRunnable outer,CurrAcuResponse ent)
	{
		super();
	
		this.ent = ent;
	}

	@Override
	public void run()
	{
		FlowEventMgr.getInstance().OnGetFlowInfo(ent);
	}
}
