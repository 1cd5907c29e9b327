/*
 * Delivers the confirm-order result, which may be null, to FlowEventMgr when run on the main
 * handler.
 */
package com.mivatec.fc.api;

import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.BaseResponse;

class ConfirmOrderResultRunnable implements Runnable
{
	private final BaseResponse ent;

	ConfirmOrderResultRunnable(ConfirmOrderRunnable outer,BaseResponse ent)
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
