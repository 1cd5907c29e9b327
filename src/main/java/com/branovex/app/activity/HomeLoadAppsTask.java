/*
 * Loads the user's installed apps in the background. On the UI thread it then restores saved
 * desktop games, builds the pages and passes the loaded apps to processGameList.
 */
package com.branovex.app.activity;

import android.os.AsyncTask;

import com.branovex.utils.common.CommonUtil;

import java.util.List;

class HomeLoadAppsTask extends AsyncTask {

	final EgameHomeActivity activity;

	HomeLoadAppsTask(EgameHomeActivity egameHomeActivity) {
		activity = egameHomeActivity;
	}

	protected List loadUserApps(Void params[]) {
		return CommonUtil.getUserAppInfo(activity);
	}

	protected void onAppsLoaded(List list) {
		List savedGames = activity.restoreDeskTopGame();
		if (savedGames != null && savedGames.size() > 0) {
			activity.desktopGames.addAll(savedGames);
			// Only saved games set pageCount here; for example, 10 games give ceil(10 / 8) = 2.
			// Otherwise the pages are built with the existing pageCount.
			activity.pageCount = (int) Math.ceil(activity.desktopGames.size() / 8F);
			activity.buildPages();
			activity.sendAddToDesktop();
		} else {
			activity.buildPages();
			activity.sendAddToDesktop();
		}
		activity.processGameList(list);
	}

	@Override
	protected Object doInBackground(Object params[]) {
		return loadUserApps(null);
	}

	@Override
	protected void onPostExecute(Object result) {
		onAppsLoaded((List) result);
	}
}
