/*
 * Passes the parsed reply to the device-info upload to FlowEventMgr.OnUploadDeviceInfo. A network
 * failure is reported as null, and nothing is cached.
 */
package com.mivatec.fc.api;

import com.mivatec.common.LogUtil;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.BaseResponse;

class UploadDeviceInfoListener implements HttpRequestCompletedListener
{
	private final MainApiMgr mgr;

	UploadDeviceInfoListener(MainApiMgr mgr)
	{
		super();

		this.mgr = mgr;
	}

	@Override
	public void httprequestCompleted(HttpResponseResultModel resultModel, boolean isMock)
	{
		LogUtil.e("ZZZ", "uploadDeviceInfo,\u54cd\u5e94\u5185\u5bb9:" + resultModel.getResult());
		BaseResponse ent = null;
		if (resultModel != null)
		{
			String json = resultModel.getResult();
			// Only the common header is read; the code is passed on unchecked.
			ent = this.mgr.dParaseHelper.parseBaseResponse(json);
		}

		FlowEventMgr.getInstance().OnUploadDeviceInfo(ent);
	}

	@Override
	public void httprequestException(HttpResponseResultModel resultModel)
	{
		LogUtil.e("ZZZ",
				"uploadDeviceInfo,\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25:" + resultModel.getException());
		// null marks a failed request, as opposed to a parsed reply with an error code.
		FlowEventMgr.getInstance().OnUploadDeviceInfo(null);
	}
}
