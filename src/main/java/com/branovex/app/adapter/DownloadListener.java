/*
 * Starts downloading a game from the list, but first stops with a toast when a download task for
 * the package already exists or the package is already installed.
 */
package com.branovex.app.adapter;

import android.view.View;

import com.branovex.R;
import com.branovex.beans.GameInfo;
import com.branovex.beans.GameListBean;
import com.branovex.utils.GameDownloadUtil;

import cn.egame.terminal.device.InstallChecker;
import cn.egame.terminal.device.ToastUtils;

class DownloadListener implements View.OnClickListener {

	private final GameInfo gameInfo;

	final GameManageAdapter adapter;

	DownloadListener(GameManageAdapter adapter, GameInfo gameInfo) {
		this.adapter = adapter;
		this.gameInfo = gameInfo;
	}

	@Override
	public void onClick(View view) {
		if (GameDownloadUtil.hasDownloadTask(adapter.activity, gameInfo.packageName)) {
			ToastUtils.showToast(
					adapter.activity,
					adapter.activity.getResources().getString(
							R.string.egame_manage_already_downloading));
			return;
		}
		if (InstallChecker.isInstalled(adapter.activity, gameInfo.packageName)) {
			ToastUtils.showToast(adapter.activity, adapter.activity
					.getResources().getString(R.string.egame_manage_installed));
			return;
		}
		// The entry is wrapped in a GameListBean because startGameDownload takes that type,
		// together with the entry's own download source.
		GameListBean gameBean = new GameListBean(adapter.activity, gameInfo);
		GameDownloadUtil.startGameDownload(adapter.activity, gameBean, gameInfo.downloadSource);
	}

}
