/*
 * Delivers the red-packet check result, which may be null, to FlowEventMgr when run on the main
 * handler.
 */
package com.mivatec.fc.api;

import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.CheckExerciseResponse;

class CheckRedPkgExerciseResultRunnable implements Runnable
{
	private final CheckExerciseResponse ent;

	CheckRedPkgExerciseResultRunnable(CheckRedPkgExerciseRunnable outer,CheckExerciseResponse ent)
	{
		super();
	
		this.ent = ent;
	}

	@Override
	public void run()
	{
		FlowEventMgr.getInstance().OnCheckRedPkgExercise(ent);
	}
}
