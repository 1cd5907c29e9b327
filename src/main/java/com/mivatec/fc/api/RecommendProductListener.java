/*
 * Handles the recommended-meal reply by parsing it with paraseRecommendMeal and publishing the
 * result through FlowEventMgr.OnGetRecommendProduct. When the code is 0000 it also caches the raw
 * JSON. Unlike ProductClassInfoListListener it does not fall back to that cache: a parse failure
 * or a network exception delivers null.
 */
package com.mivatec.fc.api;

import com.mivatec.common.LogUtil;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.RecommendMealResponse;

class RecommendProductListener implements HttpRequestCompletedListener {
	final MainApiMgr apiMgr;

	RecommendProductListener(MainApiMgr mainApiMgr) {
		super();
		apiMgr = mainApiMgr;
	}

	@Override
	public void httprequestCompleted(HttpResponseResultModel httpResponseResultModel, boolean isBackGround) {
		LogUtil.e("ZZZ", "requestRecommendProduct,响应内容:"+httpResponseResultModel.getResult());
		RecommendMealResponse object = null;
		if (httpResponseResultModel != null) {
			String strResult = httpResponseResultModel.getResult();
			object  = apiMgr.dParaseHelper.paraseRecommendMeal(strResult);
			if (object!=null && "0000".equals(object.getCode())) {
				// These keys have no suffix, so each successful reply overwrites the single cached
				// recommendation entry.
				MainApiMgr.SetCacheData("flow_product_recommend_time", "flow_product_recommend_json", strResult);
			}
		}
		final RecommendMealResponse leproductDetail = object;
		FlowEventMgr.getInstance().OnGetRecommendProduct(leproductDetail);
	}

	@Override
	public void httprequestException(HttpResponseResultModel httpResponseResultModel) {
		FlowEventMgr.getInstance().OnGetRecommendProduct(null);
		LogUtil.e("ZZZ", "requestRecommendProduct,网络请求失败:"+httpResponseResultModel.getException());
	}

}
