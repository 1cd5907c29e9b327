/*
 * Loads the user's apps for the user centre. The background step reads the list, and the
 * main-thread step shows it, then hands the same list on for the server request.
 */
package com.branovex.app.activity;

import android.os.AsyncTask;
import android.view.View;

import com.branovex.utils.common.CommonUtil;

import cn.egame.terminal.storage.SessionManager;

import java.util.List;

/**
 * Reads the user's installed apps off the main thread, shows them in the last known server order
 * and asks the server for the current one.
 */
class LoadUserAppsTask extends AsyncTask<Void, Void, List> {

	final EgameTabMycenterActivity activity;

	LoadUserAppsTask(EgameTabMycenterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List doInBackground(Void... params) {
		return CommonUtil.getUserAppInfo(activity);
	}

	@Override
	protected void onPostExecute(List list) {
		try {
			// A failure while filling is only printed, so the adapter update and the steps after
			// it still run.
			activity.fillMyGames(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.gameAdapter.notifyDataSetChanged();
		activity.loadMoreFooter.setVisibility(View.GONE);
		// The refresh view stays visible only when the high-level flag is set.
		if (!SessionManager.isHighLevelFlag(activity)) {
			activity.refreshView.setVisibility(View.GONE);
		}
		// Runs last, with the same list read in the background.
		activity.refreshGameList(list);
	}
}
