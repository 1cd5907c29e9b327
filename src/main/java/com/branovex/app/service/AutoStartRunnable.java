/*
 * Runs on a worker thread to restart downloads: first the package names saved in preferences, then
 * every task row whose state is 1040, and finally it posts message 4 to a main-looper
 * DelayHandler, which stops the TimerService. The service's started flag makes a run that finds it
 * already set skip all of this work.
 */
package com.branovex.app.service;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.branovex.utils.GameDownloadUtil;
import com.branovex.utils.common.PreferenceUtil;

class AutoStartRunnable implements Runnable {

	final TimerService service;
	Context context;

	public AutoStartRunnable(TimerService service, Context context) {
		this.service = service;
		this.context = context;

	}

	@Override
	public void run() {
		// If another run has set service.started, this one returns at once and posts no stop
		// message.
		if (service.started) {
			return;
		}
		service.started = true;
		// 某些游戏等待自动启动
		try {
			String waitAutoTasksStr = PreferenceUtil.getAutoStartTask(context);
			if (!TextUtils.isEmpty(waitAutoTasksStr)) {
				// The stored value is package names joined by "-", so "a.b-c.d" starts two
				// download tasks.
				String[] waitAutoTasks = waitAutoTasksStr.split("-");
				if (waitAutoTasks != null) {
					for (String pkgName : waitAutoTasks) {
						GameDownloadUtil.startDownloadTask(context, pkgName);
					}
				}
				// The value is cleared only after the loop, so if a start throws, the catch skips
				// this line and the names stay saved for the next run.
				PreferenceUtil.setAutoStartTask(context, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 重启之前下载失败的
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(GameDownloadUtil.taskUri, null, "state=1040", null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					String pkgName = cursor.getString(cursor.getColumnIndex("k_name"));
					GameDownloadUtil.startDownloadTask(context, pkgName);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception enew) {
				}
			}
		}
		// The flag is reset before the stop message is posted so that a later run can do the work
		// again.
		service.started = false;
		DelayHandler delayHandler = new DelayHandler(service, context);
		delayHandler.sendEmptyMessage(4);

	}

}
