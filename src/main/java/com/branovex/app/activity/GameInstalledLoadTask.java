/*
 * Background task that turns the installed-apps list into POST parameters. On the main thread it
 * then starts a request to the check-app address, whose reply reaches GameInstalledCallback.
 * doInBackground builds the terminal_id and packages pairs from the joined package string.
 * onPostExecute sends the request with type 46, or shows the no-data view when there is nothing to
 * send.
 */
package com.branovex.app.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.branovex.app.task.PostDataTask;
import com.branovex.config.ApiUrls;
import com.branovex.utils.TaskExecutor;
import com.branovex.utils.common.CommonUtil;
import com.branovex.utils.common.L;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class GameInstalledLoadTask extends AsyncTask {
	final GameInstalledActivity activity;
	private final List installedApps;

	GameInstalledLoadTask(GameInstalledActivity activity, List installedApps) {
		this.activity = activity;
		this.installedApps = installedApps;
	}

	protected List buildParams(String... params) {
		String installedAppsString = CommonUtil
				.getInstalledAppsString(installedApps);
		L.d("chuan",
				"用户已经安装游戏和app" + installedAppsString);

		List postParam = null;
		// An empty package string returns null. showResult treats null like an empty list: no
		// request is made and the no-data view shows.
		if (!TextUtils.isEmpty(installedAppsString)) {
			try {
				postParam = new ArrayList();
				BasicNameValuePair terminalIdParam = new BasicNameValuePair(
						"terminal_id", CommonUtil
								.getTerminalId(activity));
				BasicNameValuePair packageParam = new BasicNameValuePair("packages",
						installedAppsString);
				// 参数
				postParam.add(terminalIdParam);
				postParam.add(packageParam);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return postParam;
	}

	protected void showResult(List params) {
		super.onPostExecute(params);
		if (null != params && params.size() != 0) {

			TaskExecutor.executeStringTask(
					new PostDataTask(activity, new GameInstalledCallback(this,
							installedApps), ApiUrls.getCheckAppUrl(),
							46, params, false), "");
		} else {
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.loadingView.showNoData();
			activity.listView.setVisibility(View.GONE);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return buildParams((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((List) result);
	}
}
