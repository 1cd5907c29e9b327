/*
 * Callback for the check-binding HTTP request. On completion it parses the body with
 * dParaseHelper.parseAndSaveUserInfo and reports the result to FlowEventMgr.OnCheckBinding. On an
 * exception, OnCheckBinding receives null, so subscribers must handle a null response.
 */
package com.mivatec.fc.api;

import com.mivatec.common.LogUtil;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.RegisterInfoResponse;

class CheckBindingListener implements HttpRequestCompletedListener {
	final MainApiMgr apiMgr;

	CheckBindingListener(MainApiMgr mainApiMgr) {
		super();
		apiMgr = mainApiMgr;
	}

	@Override
	public void httprequestCompleted(HttpResponseResultModel httpResponseResultModel, boolean isBackGround) {
		LogUtil.e("ZZZ", "checkBinding,响应内容:"+httpResponseResultModel.getResult());
		// This stays null when no result model arrived, and OnCheckBinding is then called with
		// null.
		RegisterInfoResponse object = null;
		if (httpResponseResultModel != null) {
			String strResult = httpResponseResultModel.getResult();
			object = apiMgr.dParaseHelper.parseAndSaveUserInfo(strResult);
		}
		FlowEventMgr.getInstance().OnCheckBinding(object);
	}

	@Override
	public void httprequestException(HttpResponseResultModel httpResponseResultModel) {
		FlowEventMgr.getInstance().OnCheckBinding(null);
		LogUtil.e("ZZZ", "checkBinding,网络请求失败:"+httpResponseResultModel.getException());
	}

}
