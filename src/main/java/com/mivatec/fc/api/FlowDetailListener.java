/*
 * Parses the flow detail answer, caches it when its code is "0000", and reports the parsed result
 * to FlowEventMgr, or null on a network error.
 */
package com.mivatec.fc.api;

import com.mivatec.common.LogUtil;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.CurrAcuResponse;

class FlowDetailListener implements HttpRequestCompletedListener
{
	private final MainApiMgr mgr;

	FlowDetailListener(MainApiMgr mgr)
	{
		super();

		this.mgr = mgr;
	}
	
	@Override
	public void httprequestCompleted(HttpResponseResultModel resultModel, boolean isMock)
	{
		LogUtil.e("ZZZ", "queryFlowDetail,\u54cd\u5e94\u5185\u5bb9:" + resultModel.getResult());
		CurrAcuResponse ent = null;
		if (resultModel != null)
		{
			String json = resultModel.getResult();
			ent = this.mgr.dParaseHelper.paraseFlowData(json);
			if(ent != null && "0000".equals(ent.getCode())){
				// Uses the same keys as queryFlowInfo, and both are parsed by paraseFlowData, so a
				// fresh detail answer also serves a later queryFlowInfo that falls within its
				// hours.
				MainApiMgr.SetCacheData("flow_info_time", "flow_info_json", json);
			}
		}

		FlowEventMgr.getInstance().OnGetFlowDetial(ent);
	}

	@Override
	public void httprequestException(HttpResponseResultModel resultModel)
	{

		FlowEventMgr.getInstance().OnGetFlowDetial(null);
		LogUtil.e("ZZZ", "queryFlowDetail,\u54cd\u5e94\u5185\u5bb9:" + resultModel);
	}
}
