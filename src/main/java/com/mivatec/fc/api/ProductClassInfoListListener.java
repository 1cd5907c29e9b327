/*
 * Handles the flow product class list reply, with a cache keyed by belong and operators. A parsed
 * reply with code 0000 is saved through MainApiMgr.SetCacheData under a time key and a json key,
 * each suffixed with belong+operators. When parsing yields null, or the request fails, the last
 * cached JSON for the same pair is parsed and published instead. Either path ends in
 * FlowEventMgr.OnGetProductClassInfoList.
 */
package com.mivatec.fc.api;

import com.mivatec.common.LogUtil;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.ProductClassInfoListResponse;

class ProductClassInfoListListener implements HttpRequestCompletedListener {
	final MainApiMgr apiMgr;
	private final String operators;
	private final String belong;

	ProductClassInfoListListener(MainApiMgr mainApiMgr, String strBelong, String strOperators) {
		super();
		apiMgr = mainApiMgr;
		belong = strBelong;
		operators = strOperators;
	}

	@Override
	public void httprequestCompleted(HttpResponseResultModel httpResponseResultModel, boolean isBackGround) {
		LogUtil.e("ZZZ", "requestFlowProductClassInfo,响应内容:"+httpResponseResultModel.getResult());
		ProductClassInfoListResponse object = null;
		if (httpResponseResultModel != null) {
			String strResult = httpResponseResultModel.getResult();
			object  = apiMgr.dParaseHelper.paraseProductClassInfoList(strResult);	
			// Only code 0000 is cached, so a parsed reply with any other code is published but
			// leaves the cached copy untouched.
			if (object!=null && "0000".equals(object.getCode())) {
				// The parts are joined with no separator: belong "A" with operators "1" gives
				// flow_product_ClassInfo_timeA1 and flow_product_ClassInfo_jsonA1.
				MainApiMgr.SetCacheData("flow_product_ClassInfo_time"+belong+operators, "flow_product_ClassInfo_json"+belong+operators, strResult);
			}
		}
		// fall back to the cached list when the response could not be parsed
		if (object==null) {
			String strResult = MainApiMgr.GetCacheData("flow_product_ClassInfo_json"+belong+operators);
			object  = apiMgr.dParaseHelper.paraseProductClassInfoList(strResult);
		}
		final ProductClassInfoListResponse leproductDetail = object;
		FlowEventMgr.getInstance().OnGetProductClassInfoList(leproductDetail);
	}

	@Override
	public void httprequestException(HttpResponseResultModel httpResponseResultModel) {
		// This reads the same json key as the fallback in httprequestCompleted, so a failed
		// request and an unparseable reply serve the same cached data.
		String strResult = MainApiMgr.GetCacheData("flow_product_ClassInfo_json"+belong+operators);
		ProductClassInfoListResponse object  = apiMgr.dParaseHelper.paraseProductClassInfoList(strResult);
		FlowEventMgr.getInstance().OnGetProductClassInfoList(object);
		LogUtil.e("ZZZ", "requestFlowProductClassInfo,网络请求失败:"+httpResponseResultModel.getException());
	}

}
