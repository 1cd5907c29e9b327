package com.mivatec.fc.api;

import com.mivatec.common.LogUtil;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.ProductDetailResponse;

/**
 * Parses the product-detail reply with paraseProductDetail and passes it to
 * FlowEventMgr.OnGetProductDetail. A request exception passes null instead. There is no cache and
 * no code check, so the parser's result goes out as is.
 */
class ProductDetailListener implements HttpRequestCompletedListener {
	final MainApiMgr apiMgr;

	ProductDetailListener(MainApiMgr mainApiMgr) {
		super();
		apiMgr = mainApiMgr;
	}

	@Override
	public void httprequestCompleted(HttpResponseResultModel httpResponseResultModel, boolean isBackGround) {
		LogUtil.e("ZZZ", "getFlowProductByProductId,响应内容:" + httpResponseResultModel.getResult());
		// This remains null when the result model is null, which makes that case look the same to
		// subscribers as a failed request.
		ProductDetailResponse object = null;
		if (httpResponseResultModel != null) {
			String strResult = httpResponseResultModel.getResult();
			object = apiMgr.dParaseHelper.paraseProductDetail(strResult);
		}
		final ProductDetailResponse leproductDetail = object;
		FlowEventMgr.getInstance().OnGetProductDetail(leproductDetail);
	}

	@Override
	public void httprequestException(HttpResponseResultModel httpResponseResultModel) {
		FlowEventMgr.getInstance().OnGetProductDetail(null);
		LogUtil.e("ZZZ", "getFlowProductByProductId,网络请求失败:"+httpResponseResultModel.getException());
	}

}
