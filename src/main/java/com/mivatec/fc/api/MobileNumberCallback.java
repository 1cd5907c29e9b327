/*
 * Receives the result of the mobile-number HTTP request, parses the response text with the parse
 * helper shared through MainApiMgr, and forwards the parsed MobileNumberResponse, or null on
 * failure, to the FlowEventMgr singleton.
 */
package com.mivatec.fc.api;

import com.mivatec.common.LogUtil;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.MobileNumberResponse;

/**
 * 获取手机号码回调
 */
class MobileNumberCallback implements HttpRequestCompletedListener {

	final MainApiMgr mainApiMgr;

	MobileNumberCallback(MainApiMgr mainApiMgr) {
		this.mainApiMgr = mainApiMgr;
	}

	@Override
	public void httprequestCompleted(HttpResponseResultModel performance,
			boolean isCanceled) {
		LogUtil.e("ZZZ",
				("GetMobileNumber" + ",响应内容:" + performance.getResult()));

		// Stays null when no response model arrives, so listeners get null just as they do on a
		// network failure.
		MobileNumberResponse res = null;
		if (performance != null) {
			String str_info = performance.getResult();
			res = mainApiMgr.dParaseHelper.parseMobileNumberResponse(str_info);
		}

		FlowEventMgr.getInstance().OnGetMobile(res);
	}

	@Override
	public void httprequestException(HttpResponseResultModel performance) {
		FlowEventMgr.getInstance().OnGetMobile(null);
		LogUtil.e("ZZZ",
				("GetMobileNumber" + ",网络请求失败:" + performance.getException()));
	}

}
