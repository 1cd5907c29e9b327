/*
 * Application class that keeps itself in a static field, runs FlowCenterMgr.init at process start,
 * and removes the small float window in onTerminate.
 */
package com.mivatec.fc;

import android.app.Application;

import com.mivatec.fc.floatdlg.FloatDlgMgr;

public class WCityApp extends Application
{
	private static WCityApp app = null;

	public static WCityApp getInstance()
	{
		return app;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		app = this;
		FlowCenterMgr.instance().init(app);

	}

	@Override
	public void onTerminate()
	{
		super.onTerminate();
		FloatDlgMgr.getInstance().removeSmallWindow();
	}
}
