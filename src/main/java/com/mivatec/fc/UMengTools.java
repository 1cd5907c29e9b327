package com.mivatec.fc;

import android.content.Context;

import cn.egame.terminal.log.core.EventLogger;

public class UMengTools
{
	/**
	 * 圈子点击
	 */
	public static void uCircleClick(Context context, String circleName)
	{
		// circleName is the name of the event logged.
		EventLogger.logEventWithoutParams(context, circleName);
	}
}
