/*
 * Handles a click in AlertActivity: it starts the download directly when the bean is ready.
 * Otherwise it reopens AlertActivity as a confirm alert that carries the same bean, source and
 * extra. In both cases it then closes the current alert.
 */
package com.branovex.app.activity;

import android.content.Intent;
import android.view.View;

import com.branovex.utils.GameDownloadUtil;

class AlertWifiClickListener implements View.OnClickListener {

	final AlertActivity activity;

	AlertWifiClickListener(AlertActivity alertActivity) {
		activity = alertActivity;
	}

	public void onClick(View view) {
		if (activity.downloadBean.isReady()) {
			GameDownloadUtil.startGameDownload(activity, activity.downloadBean, activity.downloadSource);
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, AlertActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(AlertActivity.buildExtras(AlertActivity.TYPE_CONFIRM, "", activity.downloadBean, activity.downloadSource, activity.downloadExtra));
			activity.startActivity(intent);
		}
		// Dismissing a showing dialog before finish() keeps its window from leaking when the
		// activity is destroyed.
		if (activity.dialog != null && activity.dialog.isShowing())
			activity.dialog.dismiss();
		activity.finish();
	}
}
