/*
 * Turns the answer of the order-mode check into exactly one FlowEventMgr.OnCheckOrderMode call for
 * the product it was created for. Only a parsed answer with code "0000" is passed on; a failed
 * parse, another code or a network error all report null.
 */
package com.mivatec.fc.api;

import com.mivatec.common.LogUtil;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.CheckOrderModeResponse;

class CheckOrderModeListener implements HttpRequestCompletedListener
{
	private final MainApiMgr mgr;
	/**
	 * Kept so the event names the product even when the answer carries nothing.
	 */
	private final String productId;

	CheckOrderModeListener(MainApiMgr mgr,String productId)
	{
		super();
	
		this.mgr = mgr;
		this.productId = productId;
	}

	@Override
	public void httprequestCompleted(HttpResponseResultModel resultModel, boolean isMock)
	{
		LogUtil.e("ZZZ", "checkOrderMode,\u54cd\u5e94\u5185\u5bb9:" + resultModel.getResult());

		if (resultModel != null)
		{
			String json = resultModel.getResult();
			CheckOrderModeResponse orderModeEnt = this.mgr.dParaseHelper.parseCheckOrderMode(json);
			// Any other code counts as a failure and falls through to the null event below.
			if (orderModeEnt != null && "0000".equals(orderModeEnt.getCode()))
			{
				FlowEventMgr.getInstance().OnCheckOrderMode(productId,
						orderModeEnt);
				return;
			}
		}

		FlowEventMgr.getInstance().OnCheckOrderMode(productId, null);

	}

	@Override
	public void httprequestException(HttpResponseResultModel resultModel)
	{
		FlowEventMgr.getInstance().OnCheckOrderMode(productId, null);
		LogUtil.e("ZZZ",
				"checkOrderMode,\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25:" + resultModel.getException());
	}
}
