/*
 * Worker started by the exit handler that saves which download tasks should restart later, then
 * broadcasts a stop-all request. It reads every task row matching the state filter and stores
 * their k_name values in preferences as one dash-terminated string. For keys a and b that string
 * is "a-b-". When no row matches, the stored value is set to null.
 */
package com.branovex.utils.common;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import cn.egame.terminal.download.DownloadConfig;

import com.branovex.utils.GameDownloadUtil;

class StopDownloadsRunnable implements Runnable {
	final ExitAppClickListener parentListener;
	private final Activity activity;
	
	StopDownloadsRunnable(ExitAppClickListener exitAppClickListener,
			Activity activity) {
		this.parentListener = exitAppClickListener;
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Cursor cursor = null;
		StringBuffer taskBuffer = new StringBuffer();
		try {
			// Remember the keys of tasks in state 1010 for auto start, then stop all downloads
			cursor = activity.getContentResolver().query(GameDownloadUtil.taskUri, null, "state=1010", null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					String kname = cursor.getString(cursor.getColumnIndex("k_name"));
					taskBuffer.append(kname).append("-");
				} while (cursor.moveToNext());
				PreferenceUtil.setAutoStartTask(activity, taskBuffer.toString());
			} else {
				PreferenceUtil.setAutoStartTask(activity, null);
			}
		} catch (Exception e) {
			return;
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
				}
			}
			// This is sent from finally, so the stop broadcast still goes out when the query
			// throws and run returns early.
			Intent stopIntent = new Intent("cn.egame.terminal.download.StopAll");
			stopIntent.putExtra("extra_source", DownloadConfig.getSource());
			activity.sendBroadcast(stopIntent);
		}
	}
}
