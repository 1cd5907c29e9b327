/*
 * Handles the reply of the free check-order request by parsing it into a BaseResponse and passing
 * it to FlowEventMgr.OnConfirmOrder. A null result model and a network exception both deliver null
 * to OnConfirmOrder.
 */
package com.mivatec.fc.api;

import com.mivatec.common.LogUtil;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.BaseResponse;

class FreeCheckOrderListener implements HttpRequestCompletedListener {
	final MainApiMgr apiMgr;

	FreeCheckOrderListener(MainApiMgr mainApiMgr) {
		super();
		apiMgr = mainApiMgr;
	}

	@Override
	public void httprequestCompleted(HttpResponseResultModel httpResponseResultModel, boolean isBackGround) {
		LogUtil.e("ZZZ", "requestFreeCheckOrder,响应内容:"+httpResponseResultModel.getResult());
		if (httpResponseResultModel != null) {
			String strResult = httpResponseResultModel.getResult();
			// The code is not checked, so a reply with a non-success code still reaches
			// subscribers as a parsed BaseResponse rather than as null.
			BaseResponse object  = apiMgr.dParaseHelper.parseBaseResponse(strResult);		
			FlowEventMgr.getInstance().OnConfirmOrder(object);
		}else {
			FlowEventMgr.getInstance().OnConfirmOrder(null);
		}
	}

	@Override
	public void httprequestException(HttpResponseResultModel httpResponseResultModel) {
		FlowEventMgr.getInstance().OnConfirmOrder(null);
		LogUtil.e("ZZZ", "requestFreeCheckOrder,网络请求失败:"+httpResponseResultModel.getException());
	}

}
