/*
 * Parses the activity list answer and always reports it to FlowEventMgr. It also caches the answer
 * when it is a non-empty home-page notice list. A parsed answer with an error code is still passed
 * on; only parse failures and network errors give null.
 */
package com.mivatec.fc.api;

import com.mivatec.common.LogUtil;
import com.mivatec.common.network.HttpRequestCompletedListener;
import com.mivatec.common.network.HttpResponseResultModel;
import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.ExerciseListResponse;

class ExerciseListListener implements HttpRequestCompletedListener
{
	private final MainApiMgr mgr;
	private final int isHomePage;
	private final int isNotice;
	private final String belong;
	private final String operator;

	ExerciseListListener(MainApiMgr mgr,int isHomePage, int isNotice,
			String belong, String operator)
	{
		super();
	
		this.mgr = mgr;
		this.isHomePage = isHomePage;
		this.isNotice = isNotice;
		this.belong = belong;
		this.operator = operator;
	}

	@Override
	public void httprequestCompleted(HttpResponseResultModel resultModel, boolean isMock)
	{
		LogUtil.e("ZZZ", "getActivityList2,\u54cd\u5e94\u5185\u5bb9:" + resultModel.getResult());
		ExerciseListResponse ent = null;
		if (resultModel != null)
		{
			String json = resultModel.getResult();
			ent = this.mgr.dParaseHelper.paraseExerciseList(json);
			if (ent != null && "0000".equals(ent.getCode()))
			{
				// Only lists requested with isHomePage 1 and isNotice 1 that hold at least one
				// bean are cached, so an empty answer never replaces an earlier cached one.
				if (isHomePage == 1 && isNotice == 1
						&& ent.getBeans() != null && ent.getBeans().size() > 0)
				{
					// The keys end with belong and operator, so belong "a" with operator "b" is
					// stored under "exercise_save_jsonab", beside its time key
					// "exercise_save_timeab".
					MainApiMgr.SetCacheData("exercise_save_time" + belong
							+ operator, "exercise_save_json" + belong
							+ operator, json);
				}
			}
		}

		FlowEventMgr.getInstance().OnGetExerciseList(ent);
	}

	@Override
	public void httprequestException(HttpResponseResultModel resultModel)
	{
		FlowEventMgr.getInstance().OnGetExerciseList(null);
		LogUtil.e("ZZZ", "getActivityList2,\u54cd\u5e94\u5185\u5bb9:" + resultModel);
	}
}
