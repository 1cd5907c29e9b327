/*
 * Two-step task for the user centre. The background step turns the installed app list into form
 * parameters, and the main-thread step posts them with this object as the result callback. The
 * callback then shows my games again. An empty package string ends the chain before any request is
 * made.
 */
package com.branovex.app.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.branovex.app.task.PostDataTask;
import com.branovex.callback.ResultCallback;
import com.branovex.config.ApiUrls;
import com.branovex.utils.TaskExecutor;
import com.branovex.utils.common.CommonUtil;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts the installed packages to the check service (type 47, which keeps the games and stores
 * the answer as the my-games order) and shows my games again in that order.
 */
class InstalledAppsTask extends AsyncTask implements ResultCallback {

	final EgameTabMycenterActivity activity;
	private final List installedApps;

	InstalledAppsTask(EgameTabMycenterActivity activity, List installedApps) {
		this.activity = activity;
		this.installedApps = installedApps;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Runs off the main thread; the list given to the constructor is read here and again in
		// onResult.
		String packages = CommonUtil.getInstalledAppsString(installedApps);
		if (TextUtils.isEmpty(packages)) {
			// Returning null makes onPostExecute skip the request.
			return null;
		}
		List postParams = new ArrayList();
		postParams.add(new BasicNameValuePair("terminal_id", CommonUtil.getTerminalId(activity)));
		postParams.add(new BasicNameValuePair("packages", packages));
		return postParams;
	}

	@Override
	protected void onPostExecute(Object postParams) {
		if (postParams != null) {
			// This object is passed as the callback, so the answer comes back to onResult below.
			TaskExecutor.executeStringTask(new PostDataTask(activity, this, ApiUrls.getCheckAppUrl(), 47, (List) postParams, false), "");
		}
	}

	@Override
	public void onResult(ArrayList list, int code, Object... extras) {
		if (code == 0) {
			// A failure while filling is only printed, so the adapter is still told to redraw.
			try {
				activity.fillMyGames(installedApps);
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.gameAdapter.notifyDataSetChanged();
		}
	}
}
