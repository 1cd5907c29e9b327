/*
 * Asks InstallChecker whether the given package is installed and reports the answer as text to the
 * page's setInstalledStatus function. A failing check is caught and reported as false. The result
 * is always "true" or "false", so deliverResult always calls the page.
 */
package com.branovex.config;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.egame.terminal.device.InstallChecker;

class InstalledStatusTask extends AsyncTask {
	private final String packageName;
	final JsCallAndroid host;

	InstalledStatusTask(JsCallAndroid host, String packageName) {
		this.host = host;
		this.packageName = packageName;
	}

	protected Object doInBackground(Object[] params) {
		return buildParams((String[]) params);
	}

	protected String buildParams(String[] params) {
		boolean installed = false;
		try {
			installed = InstallChecker.isInstalled(host.activity, packageName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return new StringBuilder(String.valueOf(installed)).toString();
	}

	protected void onPostExecute(Object result) {
		deliverResult((String) result);
	}

	protected void deliverResult(String result) {
		if (!TextUtils.isEmpty(result)) {
			host.webView.loadUrl("javascript:setInstalledStatus('"
					+ result + "')");
		}
	}

}
