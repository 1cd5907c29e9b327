/*
 * Opens a game's detail screen through InstallChecker.startActivity, passing arguments built from
 * the game bean together with the adapter's page code and source.
 */
package com.branovex.app.adapter;

import android.view.View;

import cn.egame.terminal.device.InstallChecker;
import com.branovex.app.activity.GameDetailFragmentActivity;
import com.branovex.beans.GameListBean;

class GameItemClickListener implements View.OnClickListener {
	final GameListAdapter adapter;//外部类引用
	/**
	 * The game captured when the slot was bound.
	 */
	private final GameListBean gameBean;

	GameItemClickListener(GameListAdapter gameListAdapter, GameListBean gameBean) {
		adapter = gameListAdapter;
		this.gameBean = gameBean;
	}

	@Override
	public void onClick(View v) {
		InstallChecker.startActivity(adapter.context, GameDetailFragmentActivity.class, GameDetailFragmentActivity.buildArgsFromBean(gameBean, adapter.pageCode, adapter.source));
	}
}
