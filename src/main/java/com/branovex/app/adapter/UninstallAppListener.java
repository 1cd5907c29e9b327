/*
 * Starts uninstalling the row's package through InstallChecker, with null as the last argument,
 * when the row button is tapped in installed mode.
 */
package com.branovex.app.adapter;

import android.view.View;

import com.branovex.beans.GameInfo;

import cn.egame.terminal.device.InstallChecker;

class UninstallAppListener implements View.OnClickListener {

	private final GameInfo gameInfo;

	final GameManageAdapter adapter;

	UninstallAppListener(GameManageAdapter adapter, GameInfo gameInfo) {
		this.adapter = adapter;
		this.gameInfo = gameInfo;
	}

	@Override
	public void onClick(View v) {
		InstallChecker.uninstallApp(adapter.activity, gameInfo.packageName, null);
	}
}
