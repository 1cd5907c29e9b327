package com.mivatec.fc.api;

import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.BaseResponse;

class MainApiMgr$20$1 implements Runnable
{
	private final BaseResponse ent;

	MainApiMgr$20$1(ConfirmOrderRunnable outer,BaseResponse ent)
	{
		super();
		
		this.ent = ent;
	}

	@Override
	public void run()
	{
		FlowEventMgr.getInstance().OnConfirmOrder(ent);
	}
}
