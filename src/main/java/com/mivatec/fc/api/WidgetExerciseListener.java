/*
 * Handles the reply to the widget activity request for one belong and operator pair. A reply with
 * code "0000" is cached under "exercise_widget_save_json" plus belong plus operator, with a
 * matching time key. The cache is only written here, never read. Both an unparsable reply and a
 * network failure reach FlowEventMgr.OnGetWidgetExercise as null.
 */
package com.mivatec.fc.api;

import com.mivatec.common.LogUtil;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.WidgetExerciseResponse;

class WidgetExerciseListener implements HttpRequestCompletedListener
{
	private final MainApiMgr mgr;
	private final String belong;
	private final String operator;

	WidgetExerciseListener(MainApiMgr mgr,String belong,
			String operator)
	{
		super();
	
		this.mgr = mgr;
		this.belong = belong;
		this.operator = operator;
	}

	@Override
	public void httprequestCompleted(HttpResponseResultModel resultModel, boolean isMock)
	{
		LogUtil.e("ZZZ", "getWidgetActivityList,\u54cd\u5e94\u5185\u5bb9:" + resultModel.getResult());
		WidgetExerciseResponse ent = null;
		if (resultModel != null)
		{
			String json = resultModel.getResult();
			ent = this.mgr.dParaseHelper.paraseWidgetExercise(json);
			// An error reply is still passed on, but it never overwrites a cached good one.
			if (ent != null && "0000".equals(ent.getCode()))
			{
				MainApiMgr.SetCacheData("exercise_widget_save_time" + belong + operator,
						"exercise_widget_save_json" + belong + operator, json);
			}
		}
		FlowEventMgr.getInstance().OnGetWidgetExercise(ent);

	}

	@Override
	public void httprequestException(HttpResponseResultModel resultModel)
	{
		// No cache fallback on failure; the event receives null.
		FlowEventMgr.getInstance().OnGetWidgetExercise(null);
		LogUtil.e("ZZZ", "getWidgetActivityList,\u54cd\u5e94\u5185\u5bb9:" + resultModel);
	}
}
