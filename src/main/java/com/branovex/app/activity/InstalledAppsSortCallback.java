/*
 * Receives the server's sorted app list for the desktop. When extras[0] is 0, it rebuilds
 * desktopGames in the server's order and saves it. On any success it then clears and rebuilds all
 * desktop pages and indicators.
 */
package com.branovex.app.activity;

import com.branovex.beans.AppSortItem;
import com.branovex.beans.GameInfo;
import com.branovex.callback.ResultCallback;
import com.branovex.utils.common.L;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class InstalledAppsSortCallback implements ResultCallback {

	final UploadInstalledAppsTask task;
	private final List apps;

	InstalledAppsSortCallback(UploadInstalledAppsTask uploadTask, List list) {
		task = uploadTask;
		apps = list;
	}

	public void onResult(ArrayList sortItems, int code, Object... extras) {
		// Failures and empty results leave the desktop untouched.
		if (code == 0 && !sortItems.isEmpty()) {
			L.d("mira", "接口排序数据成功");
			if (Integer.parseInt(extras[0].toString()) == 0) {
				List list = new ArrayList();
				for (Iterator iterator = sortItems.iterator(); iterator.hasNext();) {
					AppSortItem item = (AppSortItem) iterator.next();
					Iterator appIterator = apps.iterator();
					while (appIterator.hasNext()) {
						GameInfo game = (GameInfo) appIterator.next();
						// Only game type 2 or 1024 is kept, and only the first app whose package
						// matches each item. Server order is preserved.
						if (game.packageName.equals(item.packageName) && (item.gameType == 2 || item.gameType == 1024)) {
							list.add(game);
							break;
						}
					}
				}

				// Replacing the list drops any game the server did not return; an empty
				// replacement is not saved.
				task.activity.desktopGames.clear();
				task.activity.desktopGames.addAll(list);
				if (task.activity.desktopGames.size() > 0)
					task.activity.saveDeskTopGame();
			}
			task.activity.indicatorViews.clear();
			task.activity.pageLayout.removeAllViews();
			task.activity.pointLayout.removeAllViews();
			// At least one page is kept; for example, 17 games give ceil(17 / 8) = 3 pages.
			if (task.activity.desktopGames.size() == 0)
				task.activity.pageCount = 1;
			else
				task.activity.pageCount = (int) Math.ceil(task.activity.desktopGames.size() / 8F);
			task.activity.buildPages();
			task.activity.sendAddToDesktop();
		}
	}
}
