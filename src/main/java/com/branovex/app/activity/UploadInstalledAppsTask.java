/*
 * Sends the installed apps list to the check-app endpoint. buildParams makes terminal_id and
 * packages form pairs in the background, and submitParams posts them on the UI thread, with
 * InstalledAppsSortCallback handling the reply.
 */
package com.branovex.app.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.branovex.app.task.PostDataTask;
import com.branovex.config.ApiUrls;
import com.branovex.utils.TaskExecutor;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class UploadInstalledAppsTask extends AsyncTask {

	final EgameHomeActivity activity;
	/**
	 * Shared with InstalledAppsSortCallback, which matches the server's package names against
	 * these GameInfo entries.
	 */
	private final List installedApps;

	UploadInstalledAppsTask(EgameHomeActivity egameHomeActivity, List list) {
		activity = egameHomeActivity;
		installedApps = list;
	}

	protected List buildParams(String params[]) {
		String appsString = CommonUtil.getInstalledAppsString(installedApps);
		L.i("mira", (new StringBuilder("用户已经安装游戏和app")).append(appsString).toString());
		List list = null;
		// An empty packages string yields null, and submitParams then only logs that the result is
		// empty.
		if (!TextUtils.isEmpty(appsString)) {
			list = null;
			try {
				list = new ArrayList();
				BasicNameValuePair terminalPair = new BasicNameValuePair("terminal_id", CommonUtil.getTerminalId(activity));
				BasicNameValuePair packagesPair = new BasicNameValuePair("packages", appsString);
				list.add(terminalPair);
				list.add(packagesPair);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		return list;
	}

	protected void submitParams(List list) {
		super.onPostExecute(list);
		if (list != null && list.size() != 0) {
			// The callback reaches the activity through this task's activity field, so the task
			// itself is passed in.
			TaskExecutor.executeStringTask(new PostDataTask(activity, new InstalledAppsSortCallback(this, installedApps), ApiUrls.getCheckAppUrl(),
					0x48, list, false), "");
		} else {
			L.d("mygame", "result is empty");
		}
	}

	@Override
	protected Object doInBackground(Object params[]) {
		return buildParams((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		submitParams((List) result);
	}
}
