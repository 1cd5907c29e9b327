/*
 * Fetches the red-packet check on a background thread, parses it and posts the result to the main
 * handler.
 */
package com.mivatec.fc.api;

import com.mivatec.common.LogUtil;
import com.mivatec.common.NetworkUtilities;
import com.mivatec.fc.api.rsp.CheckExerciseResponse;

class CheckRedPkgExerciseRunnable implements Runnable
{
	private final MainApiMgr mgr;
	private final String surl;
	private final int redExeId;


	CheckRedPkgExerciseRunnable(MainApiMgr mgr,String surl, int redExeId)
	{
		super();
	
		this.mgr = mgr;
		this.surl = surl;
		this.redExeId = redExeId;
	}

	@Override
	public void run()
	{
		// A blocking call with a 10-second timeout; surl already carries the signed query.
		String json = NetworkUtilities.getDatabyHttpWithTimeOut(surl,
				10 * 1000);
		LogUtil.e("ZZZ", "checkRedPkg,\u54cd\u5e94\u5185\u5bb9:" + json);

		CheckExerciseResponse ent = this.mgr.dParaseHelper.paraseCheckRedPkg(json);
		if (ent != null)
		{
			// Stamps the requested activity id on the parsed answer, so the event tells which
			// activity it belongs to.
			ent.setActivityId(redExeId);
		}
		// Posted even when ent is null, so FlowEventMgr always hears back.
		this.mgr.mHandler.post(new CheckRedPkgExerciseResultRunnable(this, ent));
	}
}
