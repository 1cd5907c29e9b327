/*
 * Parses the answer of the red-packet claim and passes it to FlowEventMgr whatever its code. A
 * parse failure or network error gives null, and nothing is cached.
 */
package com.mivatec.fc.api;

import com.mivatec.common.LogUtil;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.RedRetPktResponse;

class FlowGiftListener implements HttpRequestCompletedListener
{
	private final MainApiMgr mgr;

	FlowGiftListener(MainApiMgr mgr)
	{
		super();

		this.mgr = mgr;
	}

	@Override
	public void httprequestCompleted(HttpResponseResultModel resultModel, boolean isMock)
	{

		LogUtil.e("ZZZ", "doRedPkg,\u54cd\u5e94\u5185\u5bb9:" + resultModel.getResult());
		RedRetPktResponse response = null;
		if (resultModel != null)
		{
			String json = resultModel.getResult();
			// No code check is made: listeners see any error code in the response itself.
			response = this.mgr.dParaseHelper.paraseRedRetPkt(json);
		}
		FlowEventMgr.getInstance().OnGetFlowGift(response);
	}

	@Override
	public void httprequestException(HttpResponseResultModel resultModel)
	{
		FlowEventMgr.getInstance().OnGetFlowGift(null);
		LogUtil.e("ZZZ", "doRedPkg,\u54cd\u5e94\u5185\u5bb9:" + resultModel);
	}
}
