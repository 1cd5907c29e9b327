package com.mivatec.fc.api;

import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.CurrAcuResponse;

class MainApiMgr$14$2 implements Runnable
{
	private final CurrAcuResponse ent;

	MainApiMgr$14$2(MainApiMgr$14 outer,CurrAcuResponse ent)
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
