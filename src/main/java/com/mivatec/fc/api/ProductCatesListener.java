/*
 * Handles the reply to the product-categories request for one belong and operators pair. A
 * successful, non-empty reply is cached under keys that end with belong followed by operators,
 * with no separator. When the reply cannot be parsed, or the request fails, the cached copy is
 * parsed instead. Either way the result goes to FlowEventMgr.OnGetProductCates.
 */
package com.mivatec.fc.api;

import com.mivatec.common.LogUtil;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.ProductCatesResponse;

class ProductCatesListener implements HttpRequestCompletedListener
{
	private final MainApiMgr mgr;
	private final String belong;
	private final String operators;

	ProductCatesListener(MainApiMgr mgr,String belong,
			String operators)
	{
		super();
	
		this.mgr = mgr;
		this.belong = belong;
		this.operators = operators;
	}

	@Override
	public void httprequestCompleted(HttpResponseResultModel resultModel, boolean isMock)
	{
		LogUtil.e("ZZZ", "getFlowProductTagClass,\u54cd\u5e94\u5185\u5bb9:" + resultModel.getResult());
		ProductCatesResponse ent = null;
		if (resultModel != null)
		{
			String json = resultModel.getResult();
			ent = this.mgr.dParaseHelper.parseProductCatesResponse(json);
			// Caches only on code "0000" with at least one bean, so an empty or failed reply never
			// overwrites a good cached list.
			if (ent != null && "0000".equals(ent.getCode()))
			{
				if (ent.getBeans() != null && ent.getBeans().size() > 0)
				{
					MainApiMgr.SetCacheData("flow_product_cate_time" + belong +operators, "flow_product_cate_json"+belong+operators,json);
				}
			}
		}
		
		// ent is null only when there was no result model or the text did not parse. A parsed
		// reply with an error code is passed on as it is, not replaced by the cache.
		if (ent == null)
		{
			String cacheJson = MainApiMgr.GetCacheData("flow_product_cate_json"+belong+operators);
			ent = this.mgr.dParaseHelper.parseProductCatesResponse(cacheJson);
		}
		
		FlowEventMgr.getInstance().OnGetProductCates(ent);

	}

	@Override
	public void httprequestException(HttpResponseResultModel resultModel)
	{
		// Network failure falls back to the last cached categories for the same belong and
		// operators pair.
		String cacheJson = MainApiMgr.GetCacheData("flow_product_cate_json"+belong+operators);
		ProductCatesResponse cates = this.mgr.dParaseHelper.parseProductCatesResponse(cacheJson);
		FlowEventMgr.getInstance().OnGetProductCates(cates);
	}
}
