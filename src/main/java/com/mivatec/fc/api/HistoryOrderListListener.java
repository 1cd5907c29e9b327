/*
 * Receives the order-history response, parses it with paraseHistoryOrders and publishes it through
 * FlowEventMgr.OnGetHistoryOrderList. Unlike ProductClassInfoListListener it keeps no cache. A
 * failed request or a missing result model therefore delivers null.
 */
package com.mivatec.fc.api;

import com.mivatec.common.LogUtil;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.HistoryOrderListResponse;

/**
 * 历史订单
 */

class HistoryOrderListListener implements HttpRequestCompletedListener {
	final MainApiMgr apiMgr;

	HistoryOrderListListener(MainApiMgr mainApiMgr) {
		super();
		apiMgr = mainApiMgr;
	}

	@Override
	public void httprequestCompleted(
			HttpResponseResultModel httpResponseResultModel, boolean isBackGround) {
		LogUtil.e("ZZZ", "queryOrderList,响应内容:"
				+ httpResponseResultModel.getResult());
		// This stays null unless a result model arrived; otherwise the parser's own result, null
		// or not, is passed on.
		HistoryOrderListResponse leproductDetail = null;
		if (httpResponseResultModel != null) {
			String strResult = httpResponseResultModel.getResult();
			leproductDetail = apiMgr.dParaseHelper.paraseHistoryOrders(strResult);
		}
		FlowEventMgr.getInstance().OnGetHistoryOrderList(leproductDetail);
	}

	@Override
	public void httprequestException(
			HttpResponseResultModel httpResponseResultModel) {
		FlowEventMgr.getInstance().OnGetHistoryOrderList(null);
		LogUtil.e("ZZZ", "queryOrderList,网络请求失败:"
				+ httpResponseResultModel.getException());
	}

}
