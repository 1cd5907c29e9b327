/*
 * Passes the parsed reply to the SMS code request to FlowEventMgr.OnGetProductSms. Nothing is
 * cached, so a failed request always reaches the event as null.
 */
package com.mivatec.fc.api;

import com.mivatec.common.LogUtil;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.SmsCodeResponse;

class ProductSmsListener implements HttpRequestCompletedListener
{
	private final MainApiMgr mgr;

	ProductSmsListener(MainApiMgr mgr)
	{
		super();

		this.mgr = mgr;
	}
	
	@Override
	public void httprequestCompleted(HttpResponseResultModel resultModel, boolean isMock)
	{
		LogUtil.e("ZZZ", "requestFlowOrderSms,\u54cd\u5e94\u5185\u5bb9:" + resultModel.getResult());
		SmsCodeResponse ent = null;
		if (resultModel != null)
		{
			String json = resultModel.getResult();
			// Passed on whatever its code; judging success is left to the event handler.
			ent = this.mgr.dParaseHelper.parseSmsCodeResponse(json);
		}
		
		FlowEventMgr.getInstance().OnGetProductSms(ent);
	}

	@Override
	public void httprequestException(HttpResponseResultModel resultModel)
	{
		// null tells the handler that the request itself failed. It is sent before the failure is
		// logged.
		FlowEventMgr.getInstance().OnGetProductSms(null);
		
		LogUtil.e("ZZZ",
				"requestFlowOrderSms,\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25:" + resultModel.getException());
	}
}
