/*
 * Reports free memory and ends the background processes of other apps. Packages named in the
 * comma-separated whitelist stored under WHITELIST_KEY, and the market's own package, are left
 * running.
 */
package com.mivatec.common;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * The memory clean of the float circle: ends the background processes of other apps, except the
 * packages on the whitelist that MaintainMgr.updateWhitelist keeps.
 */
public class MemoryHandle {
	/** Settings key of the whitelist: package names separated by ','. */
	public static final String WHITELIST_KEY = "memory_whitelist";

	/** Free memory in MB. */
	public static long getAvailMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		// Whole MB, rounded down; for example, 1,610,612,736 bytes gives 1536.
		return info.availMem / (1024 * 1024);
	}

	/** Returns how many processes were ended. */
	public static int clearMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return 0;
		}
		// Commas around the list and around each package make contains match whole names only, so
		// "com.a" does not match ",com.ab,".
		String whitelist = "," + FSetSpref.getInstance().getSaveString(WHITELIST_KEY) + ",";
		int count = 0;
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// A larger importance number means less important, so foreground and visible processes
			// are skipped.
			if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
					|| process.pkgList == null) {
				continue;
			}
			boolean killed = false;
			for (String pkg : process.pkgList) {
				// The market's own package is never ended.
				if (!pkg.equals(context.getPackageName()) && !whitelist.contains("," + pkg + ",")) {
					am.killBackgroundProcesses(pkg);
					killed = true;
				}
			}
			// Counts processes, not packages: a process with two ended packages adds 1.
			if (killed) {
				count++;
			}
		}
		return count;
	}
}
