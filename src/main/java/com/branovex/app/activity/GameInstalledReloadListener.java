/*
 * Reload button handler for the installed-games screen. It hides the list, shows the loading view
 * and calls loadInstalledApps again, the same steps as the installed handler's what 3 case.
 */
package com.branovex.app.activity;

import android.view.View;

import com.branovex.utils.common.L;

class GameInstalledReloadListener implements View.OnClickListener {
	final GameInstalledActivity activity;

	GameInstalledReloadListener(GameInstalledActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 再次加载
		L.d("installedActivity loading onReload");
		activity.listView.setVisibility(View.GONE);
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.loadingView.showLoading();
		L.d("installedActivity loading showLoading");
		activity.loadInstalledApps();

	}
}
