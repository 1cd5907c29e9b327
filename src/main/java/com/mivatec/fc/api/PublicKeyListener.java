/*
 * Handles the reply to the public-key request. A reply with code "0000" is cached under
 * "public_key_json", with "public_key_save_time" as the time key. A reply that cannot be parsed is
 * replaced by the cached copy. A network failure sends null with no cache fallback. The result
 * goes to FlowEventMgr.OnGetPublickey.
 */
package com.mivatec.fc.api;

import com.mivatec.common.LogUtil;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.GetPublicKeyResponse;

class PublicKeyListener implements HttpRequestCompletedListener
{
	private final MainApiMgr mgr;

	PublicKeyListener(MainApiMgr mgr)
	{
		super();

		this.mgr = mgr;
	}
	
	@Override
	public void httprequestCompleted(HttpResponseResultModel resultModel, boolean isMock)
	{
		LogUtil.e("ZZZ", "getPublickey,\u54cd\u5e94\u5185\u5bb9:" + resultModel.getResult());
		GetPublicKeyResponse ent = null;
		if (resultModel != null)
		{
			String json = resultModel.getResult();
			ent = this.mgr.dParaseHelper.parseGetPublicKeyResponse(json);
			// Only a successful reply is cached; one with an error code is passed on uncached and
			// not replaced.
			if (ent != null && "0000".equals(ent.getCode()))
			{
				MainApiMgr.SetCacheData("public_key_save_time", "public_key_json", json);
			}
		}
		
		// Covers a missing result model or unparsable text, not an error code.
		if (ent == null)
		{
			String cacheJson = MainApiMgr.GetCacheData("public_key_json");
			ent = this.mgr.dParaseHelper.parseGetPublicKeyResponse(cacheJson);
		}
		
		FlowEventMgr.getInstance().OnGetPublickey(ent);

	}

	@Override
	public void httprequestException(HttpResponseResultModel resultModel)
	{
		// Unlike the unparsable-reply case, no cached key is tried here.
		FlowEventMgr.getInstance().OnGetPublickey(null);
		LogUtil.e("ZZZ",
				"getPublickey,\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25:" + resultModel.getException());
	}
}
