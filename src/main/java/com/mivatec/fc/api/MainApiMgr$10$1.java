package com.mivatec.fc.api;

import com.mivatec.fc.api.event.FlowEventMgr;
import com.mivatec.fc.api.rsp.CheckExerciseResponse;

class MainApiMgr$10$1 implements Runnable
{
	private final CheckExerciseResponse ent;

	MainApiMgr$10$1(MainApiMgr$10 outer,CheckExerciseResponse ent)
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
