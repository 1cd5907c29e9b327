/*
 * Reports the product list for one belong and class to FlowEventMgr and caches a "0000" answer
 * under keys built from belong and classId. When the answer cannot be parsed or the request fails,
 * the last cached list is reported instead, with no check of its age.
 */
package com.mivatec.fc.api;

import com.mivatec.common.LogUtil;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.ProductListResponse;

class FlowProductListListener implements HttpRequestCompletedListener
{
	private final MainApiMgr mgr;
	private final String belong;
	private final String classId;

	FlowProductListListener(MainApiMgr mgr,String belong, String classId)
	{
		super();
	
		this.mgr = mgr;
		this.belong = belong;
		this.classId = classId;
	}

	@Override
	public void httprequestCompleted(HttpResponseResultModel resultModel, boolean isMock)
	{
		LogUtil.e("ZZZ", "requestFlowProductList,\u54cd\u5e94\u5185\u5bb9:" + resultModel.getResult());
		ProductListResponse ent = null;
		if (resultModel != null)
		{
			String json = resultModel.getResult();
			ent = this.mgr.dParaseHelper.parseProductListResponse(json);
			if (ent != null && "0000".equals(ent.getCode()))
			{
				{
					// For belong "a" and classId "7" the keys are "flow_product_list_timea7" and
					// "flow_product_list_jsona7", the same keys requestFlowProductList checks.
					MainApiMgr.SetCacheData("flow_product_list_time"+belong+classId, "flow_product_list_json"+belong+classId, json);
				}
			}
		}
		
		// Only a parse failure falls back to the cache; a parsed answer with an error code is
		// passed on as it is.
		if (ent == null)
		{
			String cacheJson = MainApiMgr.GetCacheData("flow_product_list_json"+belong+classId);
			ent = this.mgr.dParaseHelper.parseProductListResponse(cacheJson);
		}
		
		FlowEventMgr.getInstance().OnGetFlowProductList(ent);
		
	}

	@Override
	public void httprequestException(HttpResponseResultModel resultModel)
	{
		// A network failure is answered from the cache, whatever its age.
		String cacheJson = MainApiMgr.GetCacheData("flow_product_list_json"+belong+classId);
		ProductListResponse cates = this.mgr.dParaseHelper.parseProductListResponse(cacheJson);
		FlowEventMgr.getInstance().OnGetFlowProductList(cates);
		LogUtil.e("ZZZ",
				"FlowProductList,\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25:" + resultModel.getException());
	}
}
