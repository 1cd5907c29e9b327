package com.mivatec.fc.api;

import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.CurrAcuResponse;

class MainApiMgr$14$1 implements Runnable
{
	private final CurrAcuResponse response;

	MainApiMgr$14$1(MainApiMgr$14 outer,CurrAcuResponse response)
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
