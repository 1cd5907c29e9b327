/*
 * Launches the installed app of the row's package through InstallChecker when the first action is
 * tapped in installed mode.
 */
package com.branovex.app.adapter;

import android.view.View;

import cn.egame.terminal.device.InstallChecker;

import com.branovex.beans.GameInfo;

class LaunchAppListener implements View.OnClickListener {

	private final GameInfo gameInfo;

	final GameManageAdapter adapter;

	LaunchAppListener(GameManageAdapter adapter, GameInfo gameInfo) {
		this.adapter = adapter;
		this.gameInfo = gameInfo;
	}

	@Override
	public void onClick(View v) {
		InstallChecker.launchApp(adapter.activity, gameInfo.packageName);
	}

}
