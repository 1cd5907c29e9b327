/*
 * Reports the end of a remove-binding request through FlowEventMgr.OnRemoveBinding, always with a
 * null argument. The body is only logged, never parsed, so subscribers learn that the request
 * finished but not its outcome.
 */
package com.mivatec.fc.api;

import com.mivatec.common.LogUtil;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.mivatec.fc.api.event.FlowEventMgr;

class RemoveBindingListener implements HttpRequestCompletedListener {
	final MainApiMgr apiMgr;

	RemoveBindingListener(MainApiMgr mainApiMgr) {
		super();
		apiMgr = mainApiMgr;
	}

	@Override
	public void httprequestCompleted(
			HttpResponseResultModel httpResponseResultModel, boolean isBackGround) {
		// When the result model is null, nothing is logged and OnRemoveBinding is not called.
		if (httpResponseResultModel != null) {
			LogUtil.d("ZZZ", "服务器响应成功,响应内容:"
					+ httpResponseResultModel.getResult());
			FlowEventMgr.getInstance().OnRemoveBinding(null);
		}
	}

	@Override
	public void httprequestException(
			HttpResponseResultModel httpResponseResultModel) {
		LogUtil.e("ZZZ", "removeBinding,网络请求失败:"
				+ httpResponseResultModel.getException());
		FlowEventMgr.getInstance().OnRemoveBinding(null);
	}

}
