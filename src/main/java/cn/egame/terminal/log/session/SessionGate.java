/*
 * Decides from the stored config update time whether a new logging session should start.
 */
package cn.egame.terminal.log.session;

import android.content.Context;

import cn.egame.terminal.log.prefs.AppInfoStore;

import java.util.Calendar;

/**
 * 
 * 启动条件：
 * 1.update_cfg_time=0，启动
 * 2.更新时间超过3天，或者跨年，启动
 *
 */
public class SessionGate {

	public static boolean needNewSession(Context ctx) {
		
		boolean needs = true;
		long updateTime = AppInfoStore.getUpdateConfigTime(ctx);
		if (updateTime != 0) {
			
			int nowDay;
			int nowYear;
			int day;
			int year;

			Calendar ca = Calendar.getInstance();
			ca.setTimeInMillis(System.currentTimeMillis());
			
			nowDay = ca.get(Calendar.DAY_OF_YEAR);
			nowYear = ca.get(Calendar.YEAR);
			ca.setTimeInMillis(updateTime);
			day = ca.get(Calendar.DAY_OF_YEAR);
			year = ca.get(Calendar.YEAR);
			
			// Example: an update on day 100 and a current day 102 of the same year give 2 < 3, so
			// no new session starts. Day 103, or any later year, starts one.
			if (nowDay - day < 3 && (nowYear - year) < 1) {
				needs = false;
			}
		}
		return needs;
	}
	
}
